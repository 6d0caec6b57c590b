/*
 * Reacts to a save result by dismissing MultiSelectExportDialog and showing a long toast:
 * export_saved_to_file on success, toast_save_error on failure.
 */
package pl.ixderia.app.ui.importexport

import android.widget.Toast
import androidx.lifecycle.Observer
import pl.ixderia.app.R
import pl.ixderia.app.dialog.MultiSelectExportDialog

internal class SaveResultObserver(private val fragment: ExportFragment) : Observer<Boolean> {
  override fun onChanged(isSuccessful: Boolean) {
    fragment.requireFragmentManager().also { MultiSelectExportDialog.dismiss(it) }
    val message = if (isSuccessful) {
      R.string.export_saved_to_file
    } else {
      R.string.toast_save_error
    }
    // requireActivity throws if the fragment is detached when the result arrives.
    Toast.makeText(fragment.requireActivity(), message, Toast.LENGTH_LONG).show()
  }
}
