/*
 * Opens the app_faq_address string resource in a browser on menu click and returns false, so the
 * click is not consumed.
 */
package pl.ixderia.app

import android.view.MenuItem
import pl.ixderia.app.util.Browser

class FaqMenuClickListener(val activity: MainActivity) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        Browser.openUrl(activity, activity.getString(R.string.app_faq_address))
        return false
    }

}
