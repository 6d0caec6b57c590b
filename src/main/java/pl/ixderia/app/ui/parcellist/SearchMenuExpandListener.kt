/*
 * Swaps the parcel list options menu while the search action view is open. Expanding removes the
 * refresh, mark-all-read and three sorting items and inflates the QR-code menu. Collapsing clears
 * the menu and rebuilds it through the fragment's onCreateOptionsMenu.
 */
package pl.ixderia.app.ui.parcellist

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import pl.ixderia.app.R

class SearchMenuExpandListener internal constructor(
        private val fragment: ParcelsListFragment, private val menu: Menu,
        private val menuInflater: MenuInflater) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        menu.clear()
        fragment.onCreateOptionsMenu(menu, menuInflater)
        // Returning true lets the collapse go ahead.
        return true
    }

    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        menu.removeItem(R.id.refresh_button)
        menu.removeItem(R.id.set_all_as_read)
        menu.removeItem(R.id.sorting_parcels_all)
        menu.removeItem(R.id.sorting_parcels_active)
        menu.removeItem(R.id.sorting_parcels_delivered)

        menuInflater.inflate(R.menu.parcels_list_menu_qr_code, menu)
        return true
    }

}
