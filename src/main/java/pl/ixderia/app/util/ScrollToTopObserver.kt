/*
 * Fires on the first insert, remove or move notification only. onChanged and onItemRangeChanged
 * keep their empty defaults, so notifyDataSetChanged or item updates neither scroll the list nor
 * unregister the observer.
 */
package pl.ixderia.app.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Scrolls the list back to the top after an adapter change, then detaches itself from the adapter
class ScrollToTopObserver(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        scrollToTop()
        unregisterSelf()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        scrollToTop()
        unregisterSelf()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        scrollToTop()
        unregisterSelf()
    }

    /**
     * Throws if the list's layout manager is not a LinearLayoutManager.
     */
    private fun scrollToTop() {
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0,0)
    }

    private fun unregisterSelf() {
        // With no adapter set, nothing is unregistered.
        recyclerView.adapter?.unregisterAdapterDataObserver(this)
    }
}
