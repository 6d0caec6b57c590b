/*
 * Handles the calendar button of the days-left dialog by opening ProtectionDatePickerDialog with
 * that dialog's time and date listener, then dismissing the days-left dialog.
 */
package pl.ixderia.app.dialog

import android.content.DialogInterface

internal class CalendarClickListener(private val dialog: InputProtectionDaysLeftDialog) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val fragmentManager = dialog.fragmentManager
        ProtectionDatePickerDialog.show(fragmentManager!!, dialog.mTime, dialog.mListener)
        dialog.dismiss()
    }
}
