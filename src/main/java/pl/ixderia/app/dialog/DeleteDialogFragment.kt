/*
 * Asks for confirmation before a parcel is deleted. The yes button's DeleteConfirmClickListener
 * calls deleteParcel on the hosting activity, which must be a ParcelResultActivity, and then
 * dismisses. The cancel button uses the shared CloseDialogListener instance. The show method
 * creates a fresh fragment with no arguments under the "DELETE_DIALOG" tag.
 */
package pl.ixderia.app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import pl.ixderia.app.R
import pl.ixderia.app.base.BaseDialogFragment

class DeleteDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(mContext.getString(R.string.parcel_result_delete_dialog_ask))
            .setPositiveButton(mContext.getString(android.R.string.yes), DeleteConfirmClickListener(this))
            .setNegativeButton(
                mContext.getString(android.R.string.cancel),
                CloseDialogListener.instance
            )
        // Create the AlertDialog object and return it
        return builder.create()
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            val dialog = DeleteDialogFragment()
            dialog.show(fragmentManager, "DELETE_DIALOG")
        }
    }
}
