package pl.ixderia.app.dialog

import android.content.DialogInterface
import pl.ixderia.app.view.ParcelResultActivity

internal class DeleteConfirmClickListener(private val dialogFragment: DeleteDialogFragment) :
    DialogInterface.OnClickListener {
    /**
     * The host must be ParcelResultActivity, or the cast throws. Its carrier data is reloaded
     * before the dialog closes.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        (dialogFragment.activity as ParcelResultActivity).reloadCarrierData()
        dialogInterface.dismiss()
    }
}
