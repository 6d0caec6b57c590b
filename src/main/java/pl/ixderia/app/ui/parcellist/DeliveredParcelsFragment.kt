/*
 * Configures the shared parcel list for delivered parcels with its own title, menu, view model and
 * stored sort key. onSortingSelected saves the key before applying it.
 */
package pl.ixderia.app.ui.parcellist

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import pl.ixderia.app.R

/** The delivered parcels, in their own stored order. */
class DeliveredParcelsFragment : ParcelsListFragment() {

    override fun getTitleResId() = R.string.parcels_list_title_delivered

    override fun getViewModel(): ParcelsListViewModel =
        ViewModelProviders.of(this).get(DeliveredListViewModel::class.java)

    override fun getMenuResId() = R.menu.parcels_list_menu_delivered

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        checkSortingItem(menu, preferences.getSortingParcelsDelivered())
    }

    /**
     * Left empty, so this list sets up no swipe-to-refresh listener of its own.
     */
    override fun setupToolbar() {
    }

    override fun onSortingSelected(key: String, item: MenuItem) {
        preferences.setSortingParcelsDelivered(key)
        applySorting(key, item)
    }
}
