/*
 * Shows a date picker set to a stored time in milliseconds and reports the chosen date to a
 * listener supplied by the caller. The companion show sets the listener and the time before the
 * fragment is shown, because onCreateDialog reads both. A neutral button passes the same time and
 * listener to a days-based input dialog through ProtectionDaysButtonListener.
 */
package pl.ixderia.app.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import java.util.Calendar
import pl.ixderia.app.R
import pl.ixderia.app.base.BaseDialogFragment

/**
 Data do ochrony
 */
class ProtectionDatePickerDialog : BaseDialogFragment() {
    internal lateinit var listener: DatePickerDialog.OnDateSetListener
    /**
     * Defaults to 0, so a dialog shown without setTime opens at the epoch date in the local time
     * zone.
     */
    internal var time: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is held only in memory, so it is uninitialized after the fragment is
        // recreated; closeIfRestored receives that check.
        closeIfRestored(::listener.isInitialized)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        c.timeInMillis = time
        val year = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so March gives 2.
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and return it
        val p = DatePickerDialog(activity, listener, year, month, day)
        p.setButton(DatePickerDialog.BUTTON_NEUTRAL, mContext.getString(R.string.protection_dialog_number_of_days),ProtectionDaysButtonListener(this, p))

        return p
    }

    fun setOnDateSerListener(listener: DatePickerDialog.OnDateSetListener) {
        this.listener = listener
    }

    fun setTime(time: Long) {
        this.time = time
    }

    companion object {
        fun show(fragmentManager: FragmentManager, time: Long, listener: DatePickerDialog.OnDateSetListener) {
            val newFragment = ProtectionDatePickerDialog()
            newFragment.setOnDateSerListener(listener)
            newFragment.setTime(time)
            newFragment.show(fragmentManager,
                    "PROTECTION_DATE_PICKER_DIALOG")
        }
    }
}
