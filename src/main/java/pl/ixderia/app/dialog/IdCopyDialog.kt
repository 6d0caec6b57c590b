/*
 * Shows an identifier with a warning and offers to copy it. show stores the value in the
 * arguments, and onCreate moves it into idCopy. onCreateDialog builds the message from it and
 * gives the copy button to IdCopyClickListener, which reads idCopy back.
 */
package pl.ixderia.app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import pl.ixderia.app.R
import pl.ixderia.app.base.BaseDialogFragment

class IdCopyDialog : BaseDialogFragment() {

    companion object {
        fun show(fragmentManager: FragmentManager, idCopy: String) {
            val bundle = Bundle()
            bundle.putString("ID_COPY_NUMBER", idCopy)
            val dialog = IdCopyDialog()
            dialog.arguments = bundle
            dialog.show(fragmentManager,
                    "ID_COPY_DIALOG")
        }
    }
    internal lateinit var idCopy: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // idCopy is only assigned when the argument exists, so onCreateDialog depends on the
        // dialog having been opened through show.
        if (arguments != null) {
            val idCopyNumber = arguments!!.getString("ID_COPY_NUMBER")
            if (idCopyNumber != null) {
                idCopy = idCopyNumber
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        builder.setTitle(mContext.getString(R.string.export_id_copy_dialog_info))
        // The message is the identifier, a spaced hyphen, then the warning string.
        builder.setMessage(idCopy+" - "+mContext.getString(R.string.export_id_copy_dialog_warning))
        builder.setPositiveButton(
                mContext.getString(R.string.export_id_copy_dialog_copy_button),
                IdCopyClickListener(this))

        // A null listener still lets the close button dismiss the dialog.
        builder.setNegativeButton(
                mContext.getString(R.string.export_id_copy_dialog_close_button),
                null)
        return builder.create()
    }
}
