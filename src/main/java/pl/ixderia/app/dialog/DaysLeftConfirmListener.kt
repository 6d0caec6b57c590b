/*
 * Handles the OK button of the days-left dialog. A whole number in the field becomes a date that
 * is sent to the dialog's date listener. Any other input shows an error toast and leaves the
 * dialog open.
 */
package pl.ixderia.app.dialog

import android.view.View
import android.widget.Toast
import pl.ixderia.app.R
import java.util.Calendar
import java.util.concurrent.TimeUnit

internal class DaysLeftConfirmListener(private val dialog: InputProtectionDaysLeftDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val input = dialog.mDaysLeftEditText.text.toString()
        // An empty field fails toIntOrNull, so it also ends in the toast.
        if (input.toIntOrNull() != null) {
            val date = Calendar.getInstance()
            // Adds input + 1 days to now, so input 5 on the 10th gives the 16th. Because it adds
            // milliseconds, the time of day is kept.
            date.timeInMillis = date.timeInMillis + TimeUnit.DAYS.toMillis((input.toInt() + 1).toLong())

            val year = date.get(Calendar.YEAR)
            val month = date.get(Calendar.MONTH)
            val dayOfMonth = date.get(Calendar.DAY_OF_MONTH)

            // Passes null because no DatePicker view exists here. The month stays zero-based as
            // Calendar.MONTH returns it, which is what OnDateSetListener expects.
            dialog.mListener.onDateSet(null, year, month, dayOfMonth)

            dialog.dismiss()
        } else {
            val toast = Toast.makeText(dialog.mContext, dialog.mContext.getString(R.string.error_incorrect_value), Toast.LENGTH_LONG)
            toast.show()
        }
    }
}
