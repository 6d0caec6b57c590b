/*
 * Each helper ends in a single startActivity call. The store and social-page helpers read their
 * address from string resources and pass it to openUrl. sendEmail builds a send intent from a
 * mailto: URI instead.
 */
package pl.ixderia.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import pl.ixderia.app.R

/**
 * Opens addresses outside the app: web pages, the store page, the Facebook page and e-mail.
 */
object Browser {

    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun openGooglePlay(context: Context) {
        openUrl(context, context.getString(R.string.app_google_play_address))
    }

    fun openFacebook(context: Context) {
        openUrl(context, context.getString(R.string.app_facebook_address))
    }

    /**
     * Starts a new e-mail to the address; with chooser the user picks the mail app each time.
     */
    fun sendEmail(context: Context, email: String, chooser: Boolean) {
        // The address goes after mailto: exactly as given. In the chooser it also serves as the
        // title.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
        context.startActivity(if (chooser) Intent.createChooser(intent, email) else intent)
    }
}
