/*
 * Confirms a multiple delete by handing the dialog's ids to the parcel list fragment, then closing
 * the dialog.
 */
package pl.ixderia.app.dialog

import android.content.DialogInterface
import pl.ixderia.app.ui.parcellist.ParcelsListFragment

class DeleteConfirmListener(val dialog: MultipleDeleteDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The cast throws unless the target fragment is a ParcelsListFragment.
        val targetFragment = this.dialog.targetFragment as ParcelsListFragment
        targetFragment.removeSelectedParcels(this.dialog.ids)
        dialog!!.dismiss()
    }
}
