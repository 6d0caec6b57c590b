/*
 * On each click, calls Browser.openFacebook with the about fragment's context.
 */
package pl.ixderia.app.ui.other

import android.view.View
import pl.ixderia.app.util.Browser

class FacebookClickListener(private val fragment: AboutFragment) : View.OnClickListener {
  override fun onClick(view: View?) {
    Browser.openFacebook(fragment.requireContext())
  }
}
