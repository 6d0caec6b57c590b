/*
 * Shows the soft keyboard for an EditText. Focusing and the keyboard request are posted to the
 * view's message queue, so they run after the caller returns instead of during it.
 */
package pl.ixderia.app.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.requestKeyboard() {
    post(KeyboardRunnable(this))
}

/**
 * Focuses the field and shows the soft keyboard for it.
 */
private class KeyboardRunnable(private val editText: EditText) : Runnable {
    override fun run() {
        editText.requestFocus()
        val inputMethodManager =
            editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
