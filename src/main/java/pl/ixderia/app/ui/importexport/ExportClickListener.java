/*
 * Click handler that forwards every click to its ExportFragment's showExportWarningDialog,
 * ignoring which view was clicked.
 */
package pl.ixderia.app.ui.importexport;

import android.view.View;

final class ExportClickListener implements View.OnClickListener {
    final ExportFragment owner;

    ExportClickListener(ExportFragment exportFragment) {
        owner = exportFragment;
    }

    @Override
    public final void onClick(View view) {
        owner.showExportWarningDialog();
    }
}
