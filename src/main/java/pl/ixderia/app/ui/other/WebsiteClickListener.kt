/*
 * On each click, passes the app_web_address string and the fragment's context to Browser.openUrl.
 */
package pl.ixderia.app.ui.other

import android.view.View
import pl.ixderia.app.R
import pl.ixderia.app.util.Browser

class WebsiteClickListener(private val fragment: AboutFragment) : View.OnClickListener {
  override fun onClick(view: View?) {
    Browser.openUrl(fragment.requireContext(), fragment.getString(R.string.app_web_address) )
  }
}
