/*
 * Uses the adapter's item ids as selection keys and turns a key back into a position through the
 * view holder currently laid out for that id.
 */
package pl.ixderia.app.ui.parcellist.adapter

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView

class CarrierDataKeyProvider(private val recyclerView: RecyclerView) : ItemKeyProvider<Long>(SCOPE_MAPPED) {
    override fun getKey(position: Int): Long? = recyclerView.adapter?.getItemId(position)
    override fun getPosition(key: Long): Int {
        return findPositionForId(key)
    }

    private fun findPositionForId(id: Long): Int {
        val viewHolder = recyclerView.findViewHolderForItemId(id)
        // The holder is null, giving NO_POSITION, when no laid-out row has that id or when the
        // adapter lacks stable ids.
        return viewHolder?.adapterPosition ?: RecyclerView.NO_POSITION
    }
}
