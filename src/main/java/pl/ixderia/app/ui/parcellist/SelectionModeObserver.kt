package pl.ixderia.app.ui.parcellist

import androidx.appcompat.app.AppCompatActivity
import b.n.a.S
import pl.ixderia.app.R

class SelectionModeObserver internal constructor(
        private val selection: S<Long>,
        private val fragment: ParcelListFragment
) : S.SelectionObserver<Long>() {
    override fun a() {
        super.a()
        // At a nonzero count from d(), action mode is started only once and retitled each time. At
        // zero it is finished if shown.
        if (selection.d().size() > 0) {
            if (!fragment.actionModeHelper().isShowing()) {
                fragment.actionModeHelper().start(fragment.mainActivity as AppCompatActivity, R.menu.parcels_action_mode_menu)
            }
            val title = fragment.getString(R.string.parcels_list_am_selected, selection.d().size())
            fragment.actionModeHelper().setTitle(title)
        } else {
            if (fragment.actionModeHelper().isShowing()) fragment.actionModeHelper().finish()
        }
    }
}
