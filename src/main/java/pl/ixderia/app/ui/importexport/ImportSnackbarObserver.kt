/*
 * Handles a new import count by dismissing the multi-select import dialog and showing a long
 * snackbar with the count appended to the imported-parcels text.
 */
package pl.ixderia.app.ui.importexport

import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import pl.ixderia.app.R
import pl.ixderia.app.dialog.MultiSelectImportDialog

internal class ImportSnackbarObserver(private val fragment: ImportFragment) : Observer<Int> {
    override fun onChanged(count: Int?) {
        MultiSelectImportDialog.dismissDialog(fragment.fragmentManager!!)
        // A null count prints as "null", because toString is called on the nullable Int.
        val snackbar = Snackbar.make(fragment.mView, fragment.getString(R.string.imported_parcels_toast) + " " + count.toString(), Snackbar.LENGTH_LONG)
        snackbar.show()
    }
}
