/*
 * Turns an HTML string into a Spanned with legacy parsing, using the flag-taking overload from API
 * 24 and the older one below it.
 */
package pl.ixderia.app.util

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlUtil {
  @Suppress("DEPRECATION")
  fun parseHtml(source: String): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    } else {
      Html.fromHtml(source)
    }
  }
}
