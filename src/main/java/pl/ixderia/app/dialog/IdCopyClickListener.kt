/*
 * Copies the dialog's idCopy value to the system clipboard as plain text labelled STATUS, then
 * confirms with a long toast.
 */
package pl.ixderia.app.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import pl.ixderia.app.R

internal class IdCopyClickListener constructor(private val dialog: IdCopyDialog) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // Requires the dialog to be attached to an activity; a null activity makes this cast
        // throw.
        val clipboardManager = dialog.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("STATUS", dialog.idCopy)
        clipboardManager.setPrimaryClip(clipData)

        val context = dialog.mContext
        val string = dialog.mContext.getString(R.string.export_id_copy_dialog_number_copied_info)
        Toast.makeText(context, string, Toast.LENGTH_LONG).show()
    }
}
