/*
 * Shows each new message as a long toast after dismissing MultiSelectExportDialog. requireActivity
 * throws if the fragment is no longer attached.
 */
package pl.ixderia.app.ui.importexport

import android.widget.Toast
import androidx.lifecycle.Observer
import pl.ixderia.app.dialog.MultiSelectExportDialog

internal class ToastMessageObserver(private val fragment: ExportFragment) : Observer<String> {
  override fun onChanged(message: String) {
    fragment.requireFragmentManager().also { MultiSelectExportDialog.dismiss(it) }
    Toast.makeText(fragment.requireActivity(), message, Toast.LENGTH_LONG).show()
  }
}
