package pl.ixderia.app.ui.parcellist

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.selection.SelectionTracker
import pl.ixderia.app.R

class SelectionModeObserver internal constructor(
        private val selection: SelectionTracker<Long>,
        private val fragment: ParcelsListFragment
) : SelectionTracker.SelectionObserver<Long>() {
    override fun onSelectionChanged() {
        super.onSelectionChanged()
        // At a nonzero selection count, action mode is started only once and retitled each time. At
        // zero it is finished if shown.
        if (selection.selection.size() > 0) {
            if (!fragment.actionMode.isActive()) {
                fragment.actionMode.start(fragment.mainActivity as AppCompatActivity, R.menu.parcels_action_mode_menu)
            }
            val title = fragment.getString(R.string.parcels_list_am_selected, selection.selection.size())
            fragment.actionMode.setTitle(title)
        } else {
            if (fragment.actionMode.isActive()) fragment.actionMode.finish()
        }
    }
}
