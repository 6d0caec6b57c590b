/*
 * Holds the result activity and reads its mFabMenu field on every scroll step.
 */
package pl.ixderia.app.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Closes the open FAB menu of the result screen when its entry list is scrolled.
 */
class ScrollListener extends RecyclerView.OnScrollListener {

    private final ParcelResultActivity activity;

    ScrollListener(ParcelResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Checking dy ignores horizontal movement and the zero-distance calls that RecyclerView
        // makes after a layout pass.
        if (dy != 0 && activity.mFabMenu.isShowing()) {
            activity.mFabMenu.closeMenu();
        }
    }
}
