/*
 * Handles the export button. It gathers the rows whose flag is set in selected, then shows the
 * progress bar and hands them, with the export flag, to the dialog's listener. If none are ticked
 * it shows a toast.
 */
package pl.ixderia.app.dialog

import android.view.View
import android.widget.Toast
import pl.ixderia.app.R

internal class ExportConfirmListener(private val dialog: MultiSelectExportDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // Starts a new list on each press, so pressing again does not add duplicates.
        dialog.parcelsForExportList = ArrayList()
        // showList builds parcelNamesList from currentDataList, so index i points to the same row
        // in selected and currentDataList.
        val len = dialog.parcelNamesList.size
        var i = 0
        while (i < len) {
            if (dialog.selected[i]) {
                dialog.parcelsForExportList.add(dialog.currentDataList[i])
            }
            i++
        }
        if (dialog.parcelsForExportList.size != 0) {
            dialog.showProgressBar()
            dialog.listener.onItemsSelected(dialog.parcelsForExportList, dialog.exportFlag)
        } else {
            Toast.makeText(dialog.mContext, dialog.mContext.getString(R.string.import_export_no_selected_error), Toast.LENGTH_LONG).show()
        }
    }

}
