/*
 * Click handler that forwards every click to its ImportFragment's startQrScan, ignoring the
 * clicked view.
 */
package pl.ixderia.app.ui.importexport;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final ImportFragment owner;

    ResetClickListener(ImportFragment importFragment) {
        owner = importFragment;
    }

    @Override
    public final void onClick(View view) {
        owner.startQrScan();
    }
}
