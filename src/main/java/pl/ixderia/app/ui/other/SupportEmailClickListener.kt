/*
 * On each click, passes the app_support_email string and the fragment's context to
 * Browser.sendEmail.
 */
package pl.ixderia.app.ui.other

import android.view.View
import pl.ixderia.app.R
import pl.ixderia.app.util.Browser

class SupportEmailClickListener(private val fragment: AboutFragment) : View.OnClickListener {
  override fun onClick(view: View?) {
    Browser.sendEmail(fragment.requireContext(), fragment.getString(R.string.app_support_email), true)
  }
}
