/*
 * Configures the shared parcel list for undelivered parcels: its title, menu, view model and saved
 * sort order. Swipe-to-refresh is enabled only in this list.
 */
package pl.ixderia.app.ui.parcellist

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds

/** The parcels not delivered yet, in their own stored order; pull or the refresh item syncs them with the server. */
class ActiveParcelsFragment : ParcelsListFragment() {

    override fun getTitleResId() = R.string.parcels_list_title_active

    override fun getViewModel(): ParcelsListViewModel =
        ViewModelProviders.of(this).get(ActiveListViewModel::class.java)

    override fun getMenuResId() = R.menu.parcels_list_menu_active

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        checkSortingItem(menu, preferences.getSortingParcelsActive())
    }

    override fun setupToolbar() {
        val swipeRefreshLayout = myView.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
        swipeRefreshLayout.isEnabled = true
        swipeRefreshLayout.setOnRefreshListener(ActiveParcelsRefreshListener(myView, this))
    }

    fun refreshData() = refreshParcels()

    override fun onSortingSelected(key: String, item: MenuItem) {
        // The key is saved before it is applied, so the choice outlives this fragment and is
        // checked again the next time the menu is built.
        preferences.setSortingParcelsActive(key)
        applySorting(key, item)
    }
}
