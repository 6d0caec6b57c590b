/*
 * Click handler that forwards every click to its ImportFragment's
 * checkStoragePermissionAndPickFile, ignoring the clicked view.
 */
package pl.ixderia.app.ui.importexport;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final ImportFragment owner;

    ConfirmClickListener(ImportFragment importFragment) {
        owner = importFragment;
    }

    @Override
    public final void onClick(View view) {
        owner.checkStoragePermissionAndPickFile();
    }
}
