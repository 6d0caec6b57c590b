/*
 * Copies plain text to the system clipboard and reads text back from it, returning an empty string
 * when there is no clip or access is denied.
 */
package pl.ixderia.app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import timber.log.Timber

object ClipboardUtil {

  fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    clipboard.setPrimaryClip(ClipData.newPlainText("parcelapp", text))
  }

  fun readFromClipboard(context: Context): String {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    return try {
      val clipData = clipboard.primaryClip
      if (clipData != null) {
        // Only the first item is read; coerceToText gives non-text items a text form.
        val item = clipData.getItemAt(0)
        item.coerceToText(context).toString()
      } else {
        ""
      }
    } catch (e: Exception) {
      // Only these two exceptions are logged and turned into ""; any other exception is rethrown.
      when (e) {
        is SecurityException,
        is IllegalStateException -> Timber.e(e)
        else -> throw e
      }
      ""
    }
  }
}
