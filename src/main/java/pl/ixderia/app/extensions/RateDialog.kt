/*
 * Fills a FiveStarsDialog with a localized title and a rate text that includes rateUsCount. It
 * also prefills a support email: the subject carries the device model, and the body carries the
 * product, OS release, app version name and MyApplication.uuid. Finally it applies force mode, an
 * upper bound of 5 and showAfter(20).
 */
package pl.ixderia.app.extensions

import android.content.Context
import android.os.Build
import angtrim.com.fivestarslibrary.FiveStarsDialog
import pl.ixderia.app.BuildConfig
import pl.ixderia.app.MyApplication
import pl.ixderia.app.R

fun FiveStarsDialog.showIfNeeded(context: Context, rateUsCount: Int) {
    setTitle(context.getString(R.string.rate_us))
    setRateText(context.getString(R.string.rate_us_description, rateUsCount))
    setEmailSubject(context.getString(R.string.support_email_title, Build.MODEL))
    setEmailBody(context.getString(R.string.support_email_user_details,
        Build.PRODUCT, Build.VERSION.RELEASE, BuildConfig.VERSION_NAME, MyApplication.uuid))
    setForceMode(true)
    setUpperBound(5)
    showAfter(20)
}
