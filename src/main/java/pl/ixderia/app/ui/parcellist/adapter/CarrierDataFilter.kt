/*
 * Filters the adapter's items with a case-insensitive substring match on the parcel name or the
 * tracking number, then pushes the result back into the adapter through updateItems. An empty
 * query keeps the whole list.
 */
package pl.ixderia.app.ui.parcellist.adapter

import android.widget.Filter
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem

class CarrierDataFilter(private val adapter: ParcelListAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val query = constraint.toString()
        val filteredList = if (query.isEmpty()) {
            adapter.items
        } else {
            adapter.items.filter { item ->
                item.parcelName.toLowerCase().contains(query.toLowerCase()) or item.trackingNumber.toLowerCase()
                    .contains(query.toLowerCase())
            }
        }
        return FilterResults().apply { values = filteredList }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // The Filter base class publishes results on the main thread, so the adapter is updated
        // there.
        @Suppress("UNCHECKED_CAST")
        adapter.updateItems(results?.values as ArrayList<CarrierDataListItem>)
    }
}
