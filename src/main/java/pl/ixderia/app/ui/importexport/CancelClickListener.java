/*
 * Click handler that forwards every click to its ImportFragment's importByIdCopy, ignoring the
 * clicked view.
 */
package pl.ixderia.app.ui.importexport;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ImportFragment owner;

    CancelClickListener(ImportFragment importFragment) {
        owner = importFragment;
    }

    @Override
    public final void onClick(View view) {
        owner.importByIdCopy();
    }
}
