// Stands for com.hlab.fabrevealmenu (fab-reveal-menu), not served: the menu item callback of FABRevealMenu.
package com.hlab.fabrevealmenu.listeners;

import android.view.View;

public interface OnFABMenuSelectedListener {
    void onMenuItemSelected(View view, int id);
}
