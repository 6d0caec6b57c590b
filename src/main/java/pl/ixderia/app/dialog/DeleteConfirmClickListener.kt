package pl.ixderia.app.dialog

import android.content.DialogInterface
import pl.ixderia.app.view.ParcelResultActivity

internal class DeleteConfirmClickListener(private val dialogFragment: DeleteDialogFragment) :
    DialogInterface.OnClickListener {
    /**
     * The host must be ParcelResultActivity, or the cast throws. Its parcel is deleted
     * before the dialog closes.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        (dialogFragment.activity as ParcelResultActivity).deleteParcel()
        dialogInterface.dismiss()
    }
}
