/*
 * Passes search text, on each change and on submit, to the ParcelListAdapter's filter. Before each
 * filter call it sets a new ScrollToTopObserver for the RecyclerView as the adapter's data
 * observer.
 */
package pl.ixderia.app.ui.parcellist

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import pl.ixderia.app.ui.parcellist.adapter.ParcelListAdapter
import pl.ixderia.app.util.ScrollToTopObserver

class SearchQueryListener(val recyclerView: RecyclerView) :
        SearchView.OnQueryTextListener {

    /**
     * The cast runs on the first query, so the RecyclerView must hold a ParcelListAdapter by then
     * or a ClassCastException follows.
     */
    val adapter: ParcelListAdapter by lazy {
        recyclerView.adapter as ParcelListAdapter
    }


    override fun onQueryTextSubmit(query: String?): Boolean {
        adapter.apply {
            setDataObserver(ScrollToTopObserver(recyclerView))
            filter.filter(query)
        }
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        adapter.apply {
            setDataObserver(ScrollToTopObserver(recyclerView))
            filter.filter(newText)
        }
        return true
    }
}
