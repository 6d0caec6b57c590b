/*
 * Opens the app_web_address string resource in a browser whenever the view is clicked.
 */
package pl.ixderia.app

import android.view.View
import pl.ixderia.app.util.Browser

class WebsiteButtonClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        Browser.openUrl(activity, activity.getString(R.string.app_web_address))
    }
}
