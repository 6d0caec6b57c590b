/*
 * Supplies the unread-parcels list. Each time the sort order changes, the unread query is run
 * again, and each batch it emits is turned into list items, sorted by the current order and
 * published.
 */
package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import pl.ixderia.app.extensions.toListItem
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem
import pl.ixderia.app.util.Comparators

class UnreadListViewModel : ParcelsListViewModel() {

    override val listLiveData: MediatorLiveData<List<CarrierDataListItem>> by lazy {

        val listLiveData = MediatorLiveData<List<CarrierDataListItem>>()

        // switchMap drops the previous query whenever orderTypeLiveData changes. The order is read
        // from orderTypeLiveData inside the observer, because the query result carries no order of
        // its own.
        listLiveData.addSource(Transformations.switchMap(this.orderTypeLiveData) { dbHelper.findUnread() }) {
            val map = ArrayList<CarrierDataListItem>()

            it.forEach { map.add(it.toListItem()) }

            Comparators.sort(map, Comparators.SortingType.fromValue(orderTypeLiveData.value!!))

            listLiveData.value = map

        }
        listLiveData

    }


    /**
     * Starts at LAST_STATUS_DSC, so the list is sorted before any order is chosen.
     */
    override val orderTypeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            value = (Comparators.SortingType.LAST_STATUS_DSC.value)
        }
    }


    private val unreadCount: LiveData<Int> by lazy {
        dbHelper.countUnread()
    }
}
