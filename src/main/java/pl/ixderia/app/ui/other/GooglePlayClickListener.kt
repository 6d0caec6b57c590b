/*
 * On each click, calls Browser.openGooglePlay with the about fragment's context.
 */
package pl.ixderia.app.ui.other

import android.view.View
import pl.ixderia.app.util.Browser

class GooglePlayClickListener(private val fragment: AboutFragment) : View.OnClickListener {
  override fun onClick(view: View?) {
    Browser.openGooglePlay(fragment.requireContext())
  }
}
