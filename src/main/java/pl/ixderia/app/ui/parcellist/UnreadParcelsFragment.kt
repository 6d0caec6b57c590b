/*
 * Configures the shared parcel list for unread parcels and sets up no swipe-to-refresh.
 */
package pl.ixderia.app.ui.parcellist

import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import pl.ixderia.app.R

/**
 * The unread parcels (the unread notification opens it), sorted by the last status, newest first (its menu has no
 * sort items).
 */
class UnreadParcelsFragment : ParcelsListFragment() {

    override fun getTitleResId() = R.string.parcels_list_title_unread

    override fun getViewModel(): ParcelsListViewModel =
        ViewModelProviders.of(this).get(UnreadListViewModel::class.java)

    override fun getMenuResId() = R.menu.parcels_list_menu_unread

    override fun setupToolbar() {
    }

    override fun onSortingSelected(key: String, item: MenuItem) {
        // The key goes straight to the view model and is not saved, so it lasts only as long as
        // this fragment's view model.
        getViewModel().orderTypeLiveData.value = key
    }
}
