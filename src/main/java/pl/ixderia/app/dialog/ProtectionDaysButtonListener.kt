/*
 * The neutral button of the protection date picker opens the days-left input dialog with the same
 * time and listener, then cancels the date picker.
 */
package pl.ixderia.app.dialog

import android.app.DatePickerDialog
import android.content.DialogInterface

internal class ProtectionDaysButtonListener(val fragment:ProtectionDatePickerDialog, val datePicker:DatePickerDialog) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        InputProtectionDaysLeftDialog.show(fragment.fragmentManager!!, fragment.time, fragment.listener)
        datePicker.cancel()
    }
}
