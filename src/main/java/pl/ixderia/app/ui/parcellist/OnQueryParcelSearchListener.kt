/*
 * Sends SearchView text to the RecyclerView adapter's filter on every keystroke and on submit, and
 * installs a ScrollToTopObserver before each filter run.
 */
package pl.ixderia.app.ui.parcellist

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import pl.ixderia.app.ui.parcellist.adapter.ParcelListAdapter
import pl.ixderia.app.util.ScrollToTopObserver

class OnQueryParcelSearchListener(val recyclerView: RecyclerView) : SearchView.OnQueryTextListener{

    /**
     * Resolved lazily, so the adapter only has to be set before the first query. The cast throws
     * if it is not a ParcelListAdapter.
     */
    val adapter by lazy {
        recyclerView.adapter as ParcelListAdapter
    }

    override fun onQueryTextSubmit(s: String?): Boolean {
        adapter.setDataObserver(ScrollToTopObserver(recyclerView))
        // Returning true marks the query as handled by this listener.
        adapter.filter.filter(s)
        return true
    }

    override fun onQueryTextChange(s: String?): Boolean {
        adapter.setDataObserver(ScrollToTopObserver(recyclerView))
        adapter.filter.filter(s)
        return true
    }

}
