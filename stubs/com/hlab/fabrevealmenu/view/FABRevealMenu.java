// Stands for com.hlab.fabrevealmenu (fab-reveal-menu), not served: a menu revealed from a FAB. This replacement
// shows the menu's items as a vertical list of labelled rows when the bound anchor is clicked.
package com.hlab.fabrevealmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;

public class FABRevealMenu extends LinearLayout {

    private OnFABMenuSelectedListener listener;

    public FABRevealMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void bindAnchorView(View anchor) {
        anchor.setOnClickListener(v -> showMenu());
    }

    public void setOnFABMenuSelectedListener(OnFABMenuSelectedListener listener) {
        this.listener = listener;
    }

    public void setMenu(int menuRes) {
        MenuBuilder menu = new MenuBuilder(getContext());
        new MenuInflater(getContext()).inflate(menuRes, menu);
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = new TextView(getContext());
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(v -> {
                closeMenu();
                if (listener != null) {
                    listener.onMenuItemSelected(v, v.getId());
                }
            });
            addView(row);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showMenu() {
        // Appears at once, without the library's reveal animation.
        setVisibility(VISIBLE);
    }

    public void closeMenu() {
        setVisibility(GONE);
    }
}
