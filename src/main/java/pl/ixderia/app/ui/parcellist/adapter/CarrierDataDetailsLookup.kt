/*
 * Maps a touch event to selection details for the parcel list by finding the child view under the
 * touch point and asking its holder for the item's details.
 */
package pl.ixderia.app.ui.parcellist.adapter

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import pl.ixderia.app.ui.parcellist.adapter.holder.CarrierDataViewHolder

class CarrierDataDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {
    override fun getItemDetails(e: MotionEvent): ItemDetails<Long>? {
        recyclerView.findChildViewUnder(e.x, e.y)?.let {
            // Any other holder type throws ClassCastException here, so every row in this list must
            // be a CarrierDataViewHolder.
            val viewHolder = recyclerView.getChildViewHolder(it) as CarrierDataViewHolder
            return viewHolder.createItemDetails()
        }
        return null
    }
}
