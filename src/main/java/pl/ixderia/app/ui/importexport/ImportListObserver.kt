/*
 * Casts each carriers value to a list of CarrierData and hands it to the fragment, which opens the
 * import selection dialog.
 */
package pl.ixderia.app.ui.importexport

import androidx.lifecycle.Observer
import pl.ixderia.app.data.CarrierData

@Suppress("UNCHECKED_CAST")
internal class ImportListObserver<T>(private val fragment: ImportFragment) : Observer<T> {
    override fun onChanged(value: T) {
        onImportListReady(value as List<CarrierData>)
    }

    private fun onImportListReady(value: List<CarrierData>) {
        fragment.showImportSelectionDialog(value)
    }

}
