// Stands for the rate-dialog library FiveStarsDialog (only a JitPack coordinate exists, not served): own small
// replacement with the members the app calls (extensions/RateDialog.kt). It asks for a 1-5 star rating; a rating
// at or above the upper bound opens the app's store page, a lower one an e-mail to support. Once rated it is not
// shown again; "later" postpones it by the given number of days.
package angtrim.com.fivestarslibrary

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RatingBar
import java.util.concurrent.TimeUnit

class FiveStarsDialog(private val context: Context, private val supportEmail: String) {

    private val preferences = context.getSharedPreferences("five_stars_dialog", Context.MODE_PRIVATE)
    private var title = ""
    private var rateText = ""
    private var emailSubject = ""
    private var emailBody = ""
    private var forceMode = false
    private var upperBound = 4

    /** Title. */
    fun setTitle(title: String) { this.title = title }

    /** Text above the stars. */
    fun setRateText(rateText: String) { this.rateText = rateText }

    /** Subject of the support e-mail. */
    fun setEmailSubject(emailSubject: String) { this.emailSubject = emailSubject }

    /** Body of the support e-mail. */
    fun setEmailBody(emailBody: String) { this.emailBody = emailBody }

    /** Force mode: the dialog cannot be dismissed without an answer. */
    fun setForceMode(forceMode: Boolean) { this.forceMode = forceMode }

    /** Lowest rating that opens the store page. */
    fun setUpperBound(upperBound: Int) { this.upperBound = upperBound }

    /** Shows the dialog unless the user already rated, or chose "later" fewer than remindDays days ago. */
    fun showAfter(remindDays: Int) {
        if (preferences.getBoolean("rated", false)) return
        val later = preferences.getLong("later_time", 0L)
        if (later != 0L && System.currentTimeMillis() - later < TimeUnit.DAYS.toMillis(remindDays.toLong())) return
        val ratingBar = RatingBar(context).apply { numStars = 5; stepSize = 1f }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(rateText)
            .setView(ratingBar)
            .setCancelable(!forceMode)
            .setPositiveButton(android.R.string.ok) { _, _ -> rate(ratingBar.rating.toInt()) }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                preferences.edit().putLong("later_time", System.currentTimeMillis()).apply()
            }
            .show()
    }

    private fun rate(stars: Int) {
        if (stars == 0) return
        preferences.edit().putBoolean("rated", true).apply()
        val intent = if (stars >= upperBound) {
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        } else {
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$supportEmail"))
                .putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                .putExtra(Intent.EXTRA_TEXT, emailBody)
        }
        context.startActivity(intent)
    }
}
