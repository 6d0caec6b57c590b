package pl.ixderia.app.dialog

import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import pl.ixderia.app.ViewIds

/**
 * Toggles every row of the export dialog's parcel list between all checked and none checked. It
 * keeps the ListView checks, the owner's selected flags and isSelectedAll in step.
 */
class SelectAllToggleListener(
    val view: View,
    val owner: MultiSelectExportDialog,
    val alertDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // For an empty list the loops never run, so isSelectedAll keeps its old value and the next
        // tap tries the same direction again.
        if (!owner.isSelectedAll) {
            for (i in 0 until this.view.findViewById<ListView>(ViewIds.parcelNamesListView).count) {
                this.view.findViewById<ListView>(ViewIds.parcelNamesListView).setItemChecked(i, true)
                // Setting the row check does not call the item click listener, so the flag is
                // written here as well.
                owner.selected[i] = true
                owner.isSelectedAll = true
            }
        } else {
            for (i in 0 until this.view.findViewById<ListView>(ViewIds.parcelNamesListView).count) {
                this.view.findViewById<ListView>(ViewIds.parcelNamesListView).setItemChecked(i, false)
                owner.selected[i] = false
                owner.isSelectedAll = false
            }
        }
    }
}
