/*
 * Shows a parcel's status entries, handing every holder the activity and one shared
 * SparseBooleanArray. setItems swaps the whole list at once and redraws every row with
 * notifyDataSetChanged, with no diff.
 */
package pl.ixderia.app.ui.result.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.ixderia.app.R
import pl.ixderia.app.ui.entry.DataEntryListItem
import pl.ixderia.app.ui.info.ParcelStatusViewHolder
import pl.ixderia.app.view.ParcelResultActivity

/**
 * Status entries of the result screen, one ParcelStatusViewHolder row each; the expanded state of each row is kept
 * by position across binds.
 */
class DataEntriesAdapter(private val activity: ParcelResultActivity) : RecyclerView.Adapter<ParcelStatusViewHolder>() {

    private val items = ArrayList<DataEntryListItem>()
    private val collapsedStatus = SparseBooleanArray()

    fun setItems(newItems: List<DataEntryListItem>) {
        items.clear()
        items.addAll(newItems)
        // Cleared together with the items because its keys are positions. Left in place, a state
        // saved for an old row would land on whatever new entry takes that position.
        collapsedStatus.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): DataEntryListItem = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParcelStatusViewHolder =
        ParcelStatusViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.data_entry_item, parent, false))

    override fun onBindViewHolder(holder: ParcelStatusViewHolder, position: Int) {
        holder.bind(items[position], activity, collapsedStatus)
    }
}
