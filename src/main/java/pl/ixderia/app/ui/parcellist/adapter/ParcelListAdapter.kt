/*
 * Feeds the parcel list with CarrierDataListItem rows and applies changes through DiffUtil.
 * setItems stores the full list in items and shows it. updateItems shows any list, such as a
 * filtered part, diffed against what is shown now. Selection state comes from an optional
 * SelectionTracker keyed by the same ids as getItemId.
 */
package pl.ixderia.app.ui.parcellist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import pl.ixderia.app.R
import pl.ixderia.app.ui.parcellist.adapter.holder.CarrierDataViewHolder
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem

/**
 * Rows of the parcel list. [items] holds the list last set; the rows shown are [items] or the part of it
 * that matches the search filter. Item ids are the parcel ids, which are also the selection keys.
 */
class ParcelListAdapter : RecyclerView.Adapter<CarrierDataViewHolder>(), Filterable {

    val items: ArrayList<CarrierDataListItem> = ArrayList()
    private var shownItems: List<CarrierDataListItem> = ArrayList()
    private var selectionTracker: SelectionTracker<Long>? = null

    init {
        // Stable ids let RecyclerView and the selection tracker follow a parcel across updates, so
        // two rows must never share an id.
        setHasStableIds(true)
    }

    fun setSelectionTracker(tracker: SelectionTracker<Long>) {
        selectionTracker = tracker
    }

    fun setItems(list: List<CarrierDataListItem>) {
        items.clear()
        items.addAll(list)
        updateItems(list)
    }

    /**
     * Shows the given rows; the changes go to the observers as inserts, removals and moves.
     */
    fun updateItems(list: List<CarrierDataListItem>) {
        // The diff is taken against the rows shown now, not against items. For example, shown [1,
        // 2] and new [2, 3] give a removal of 1 and an insertion of 3, while 2 stays.
        val diff = DiffUtil.calculateDiff(ItemsDiff(shownItems, list))
        // The copy keeps the next diff's base unchanged if the caller later edits its list. It
        // must be set before dispatching, so observers read the new count.
        shownItems = ArrayList(list)
        diff.dispatchUpdatesTo(this)
    }

    fun getItem(position: Int): CarrierDataListItem = shownItems[position]

    /**
     * Registers an observer of the next changes (a ScrollToTopObserver removes itself after the first one).
     */
    fun setDataObserver(observer: RecyclerView.AdapterDataObserver) {
        registerAdapterDataObserver(observer)
    }

    override fun getFilter(): Filter = CarrierDataFilter(this)

    override fun getItemCount(): Int = shownItems.size

    override fun getItemId(position: Int): Long = shownItems[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarrierDataViewHolder =
        CarrierDataViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_parcel, parent, false))

    override fun onBindViewHolder(holder: CarrierDataViewHolder, position: Int) {
        val item = shownItems[position]
        // Without a tracker, every row is bound as not selected.
        holder.bind(item, selectionTracker?.isSelected(item.id) ?: false)
    }

    private class ItemsDiff(
        private val oldItems: List<CarrierDataListItem>,
        private val newItems: List<CarrierDataListItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean =
            oldItems[oldPosition].id == newItems[newPosition].id
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean =
            oldItems[oldPosition] == newItems[newPosition]
    }
}
