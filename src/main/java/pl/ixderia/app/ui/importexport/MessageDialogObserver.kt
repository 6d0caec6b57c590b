/*
 * On each new message, dismisses MultiSelectExportDialog through the fragment manager, then hands
 * the message to the fragment's save dialog.
 */
package pl.ixderia.app.ui.importexport

import androidx.lifecycle.Observer
import pl.ixderia.app.dialog.MultiSelectExportDialog

internal class MessageDialogObserver(private val fragment: ExportFragment) : Observer<String> {
  override fun onChanged(message: String) {
    fragment.requireFragmentManager().also { MultiSelectExportDialog.dismiss(it) }
    fragment.showSaveDialog(message)
  }
}
