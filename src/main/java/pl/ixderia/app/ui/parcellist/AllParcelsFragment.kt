/*
 * Shows the list of all parcels. It gives ParcelsListFragment its view model, title and menu, and
 * turns on pull-to-refresh. When the user picks a sort order from the options menu, the fragment
 * saves it to preferences and checks it in the menu. It then writes the order into the view
 * model's order key, which re-sorts the list.
 */
package pl.ixderia.app.ui.parcellist

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pl.ixderia.app.R
import pl.ixderia.app.ViewIds
import pl.ixderia.app.util.ResourceIdResolver
import pl.ixderia.app.util.ScrollToTopObserver

class AllParcelsFragment : ParcelsListFragment() {

    override fun getTitleResId() = run {
        R.string.parcels_list_title_all
    }

    override fun getViewModel(): ParcelsListViewModel = run {
        ViewModelProviders.of(this).get(AllListViewModel::class.java)
    }

    override fun getMenuResId(): Int = run {
        R.menu.parcels_list_menu_all
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // This is the same key that onSortingSelected saves, so the menu reopens with the last
        // chosen order checked.
        val sortingKey = preferences.getSortingParcelsAll()
        // Menu item ids are looked up by the stored sorting key's name
        val resId = ResourceIdResolver.getResourceId(sortingKey, R.id::class.java)
        val menuItem = menu.findItem(resId)
        menuItem.isChecked = true
    }

    override fun setupToolbar() {
        val view = this.myView
        // The refresh layout is enabled here, so pull-to-refresh only works after setupToolbar has
        // run.
        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = true
        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
                .setOnRefreshListener(
                        AllParcelsRefreshListener(view, this)
                )
    }

    override fun onSortingSelected(sortingKey: String, item: MenuItem) {
        preferences.setSortingParcelsAll(sortingKey)
        item.isChecked = true
        // The observer is registered before the order key changes. This way it sees the adapter
        // update caused by the re-sorted list.
        adapter.registerAdapterDataObserver(ScrollToTopObserver(myView.findViewById<RecyclerView>(ViewIds.recyclerView)))
        // Setting the key makes the view model's switchMap run again, which produces the list in
        // the new order.
        getViewModel().orderTypeLiveData.value = sortingKey
    }
}
