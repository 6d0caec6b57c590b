/*
 * Forwards each click to its ExportFragment's checkStoragePermissionAndSelect, so all the work
 * happens in the fragment.
 */
package pl.ixderia.app.ui.importexport;

import android.view.View;

/**
 * Routes clicks to ExportFragment.triggerPermissionCheck; the clicked view is not used.
 */
final class ExportToFileClickListener implements View.OnClickListener {
    final ExportFragment owner;

    ExportToFileClickListener(ExportFragment exportFragment) {
        owner = exportFragment;
    }

    @Override
    public final void onClick(View view) {
        owner.checkStoragePermissionAndSelect();
    }
}
