package pl.ixderia.app.extensions

import android.widget.EditText

/**
 * Posted rather than run directly, so it runs on a later pass of the UI thread queue.
 */
fun EditText.keyboardRequest() {
    post(KeyboardRunnable(this))
}
