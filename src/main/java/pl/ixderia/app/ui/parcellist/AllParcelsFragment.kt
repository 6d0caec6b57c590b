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

    override val titleRes by lazy {
        R.string.parcels_list_title_all
    }

    override val viewModel: ParcelsListViewModel by lazy {
        ViewModelProviders.of(this).get(AllListViewModel::class.java)
    }

    override val menuRes: Int by lazy {
        R.menu.parcels_list_menu_all
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val sortingKey = preferences.getSortingKey()
        // Menu item ids are looked up by the stored sorting key's name
        val resId = ResourceIdResolver.getResourceId(sortingKey, ViewIds::class.java)
        // findItem returns null when no id matches the stored key, so every saved sorting key must
        // name an item in this menu.
        val menuItem = menu.findItem(resId)
        menuItem.isChecked = true
    }

    override fun initSwipeRefreshLayout() {
        val view = this.myView
        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = true
        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
                .setOnRefreshListener(
                        AllParcelsRefreshListener(view, this)
                )
    }

    override fun onSortingChange(sortingKey: String, item: MenuItem) {
        // Saved so onCreateOptionsMenu checks this item again later.
        preferences.setSortingKey(sortingKey)
        item.isChecked = true
        // Registered before the key changes so that the list rebuilt in the new order scrolls back
        // to the top.
        adapter2.registerAdapterDataObserver(ScrollToTopObserver(myView.findViewById<RecyclerView>(ViewIds.recyclerView)))
        // Setting the key makes the view model's switchMap run again and re-sort the list.
        viewModel.orderTypeLiveData.value = sortingKey
    }
}
