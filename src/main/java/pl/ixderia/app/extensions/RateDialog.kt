package pl.ixderia.app.extensions

import android.content.Context
import android.os.Build
import c.a.a.b_2
import pl.ixderia.app.MyApplication
import pl.ixderia.app.R

/**
 * Strings come from resources filled with rateUsCount, device build fields and MyApplication.uuid.
 */
fun b_2.showIfNeeded(context: Context, rateUsCount: Int) {
    d(context.getString(R.string.rate_us))
    a(context.getString(R.string.rate_us_description, rateUsCount))
    c(context.getString(R.string.support_email_title, Build.MODEL))
    b(context.getString(R.string.support_email_user_details,
        Build.PRODUCT, Build.VERSION.RELEASE, "1.3.9.1", MyApplication.uuid))
    a(true)
    a(5)
    b(20)
}
