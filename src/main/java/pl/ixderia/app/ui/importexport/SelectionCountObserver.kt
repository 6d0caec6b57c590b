/*
 * Enables both export buttons, to server and to file, only while at least one item is selected.
 */
package pl.ixderia.app.ui.importexport

import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import pl.ixderia.app.R

internal class SelectionCountObserver(private val fragment: ExportFragment) : Observer<Int> {
  override fun onChanged(itemsSelected: Int) {
    fragment.mView.findViewById<MaterialButton>(R.id.exportToServerButton).apply {
      // A count of zero, or any negative value, disables the button.
      isEnabled = itemsSelected > 0
    }
    fragment.mView.findViewById<MaterialButton>(R.id.exportToFileButton).apply {
      isEnabled = itemsSelected > 0
    }
  }
}
