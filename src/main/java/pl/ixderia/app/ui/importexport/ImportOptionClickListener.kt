/*
 * On any dialog option click, opens MultiSelectExportDialog with the fragment's view model as the
 * selection listener; which is ignored.
 */
package pl.ixderia.app.ui.importexport

import android.content.DialogInterface
import pl.ixderia.app.dialog.MultiSelectExportDialog

internal class ImportOptionClickListener(
  private val fragment: ExportFragment
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    // The cast throws if the view model does not implement that listener interface.
    val listener = fragment.viewModel as MultiSelectExportDialog.OnItemsSelectedListener

    fragment.requireFragmentManager().also { fragmentManager ->
      MultiSelectExportDialog.show(
          fragmentManager,
          1,
          listener
      )
    }
  }
}
