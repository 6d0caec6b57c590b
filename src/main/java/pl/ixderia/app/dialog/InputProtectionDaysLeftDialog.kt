/*
 * Dialog fragment that asks how many days of protection are left. Its buttons are handled by
 * separate listener classes that read mListener, mDaysLeftEditText and mTime directly. Use the
 * companion show() so that the listener and time are set before the fragment is shown. The OK
 * button gets a null handler in the builder and its real listener in onStart, once the AlertDialog
 * exists. Because of this, bad input does not close the dialog. The calendar button switches to a
 * date picker, and cancel uses DaysLeftDismissListener.
 */
package pl.ixderia.app.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import pl.ixderia.app.R
import pl.ixderia.app.base.BaseDialogFragment

class InputProtectionDaysLeftDialog : BaseDialogFragment() {
    // Read by the dialog's button listeners
    internal lateinit var mListener: DatePickerDialog.OnDateSetListener
    internal lateinit var mDaysLeftEditText: EditText
    /**
     * The calendar button passes this value on to ProtectionDatePickerDialog.
     */
    internal var mTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes whether mListener was set. A fragment that the system recreates comes back
        // through the no-arg constructor, and only show() sets the listener.
        closeIfRestored(::mListener.isInitialized)
    }

    override fun onStart() {
        super.onStart()
        // AlertDialog buttons exist only after the dialog is shown, so wiring happens here and not
        // in onCreateDialog.
        val alertDialog = dialog as? AlertDialog ?: return
        initPositiveButton(alertDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(mContext.getString(R.string.protection_dialog_title))

        this.mDaysLeftEditText = EditText(mContext)
        mDaysLeftEditText.inputType = InputType.TYPE_CLASS_NUMBER
        // Number input without the signed flag plus a three-character limit allows whole numbers
        // from 0 to 999 days.
        mDaysLeftEditText.filters = arrayOf(InputFilter.LengthFilter(3))
        mDaysLeftEditText.requestFocus()
        builder.setView(mDaysLeftEditText)

        // With a null handler here, the View listener set in initPositiveButton takes over the
        // click, so the dialog does not dismiss itself on OK.
        builder.setPositiveButton(mContext.getString(android.R.string.ok), null)
        builder.setNegativeButton(mContext.getString(android.R.string.cancel), DaysLeftDismissListener(this))
        builder.setNeutralButton(mContext.getString(R.string.calendar), CalendarClickListener(this))

        return builder.create()
    }

    private fun initPositiveButton(alertDialog: AlertDialog) {
        val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button.setOnClickListener(DaysLeftConfirmListener(this))
    }

    companion object {

        fun show(fragmentManager: FragmentManager, time: Long, listener: DatePickerDialog.OnDateSetListener) {
            val dialog = InputProtectionDaysLeftDialog()
            dialog.setOnDateSerListener(listener)
            dialog.setTime(time)
            // The tag identifies this dialog in the FragmentManager.
            dialog.show(fragmentManager, "INPUT_PROTECTION_DAYS_LEFT_DIALOG")
        }
    }

    fun setOnDateSerListener(listener: DatePickerDialog.OnDateSetListener) {
        this.mListener = listener
    }

    fun setTime(time: Long) {
        this.mTime = time
    }

    fun onPositiveClick() {
        dismiss()
    }
}
