package pl.ixderia.app.dialog

import android.view.View
import android.widget.Toast
import pl.ixderia.app.R
import pl.ixderia.app.data.CarrierData

/**
 * Gathers the checked entries of a MultiSelectImportDialog and passes them to its listener, or
 * shows a toast when nothing is checked.
 */
class ImportClickListener(val dialog: MultiSelectImportDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val toImport = ArrayList<CarrierData>()
        // The three arrays are filled together in onCreateDialog, so index i is the same entry in
        // each of them.
        for (i in 0 until dialog.mParcelNames.size) {
            if (dialog.mSelected[i]) {
                val carrierData = dialog.mCarrierDataList[i]
                toImport.add(carrierData)
            }
        }
        if (toImport.isNotEmpty()) {
            // The progress bar is shown before the listener is called, and the dialog stays open.
            dialog.showProgressBar()
            dialog.mListener.onItemsSelected(toImport)
        } else {
            val toast = Toast.makeText(dialog.mContext, dialog.mContext.getString(R.string.import_export_no_selected_error), Toast.LENGTH_LONG)
            toast.show()
        }
    }
}
