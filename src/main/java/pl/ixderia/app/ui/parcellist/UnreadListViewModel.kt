package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import pl.ixderia.app.mapper.CarrierDataMapper
import pl.ixderia.app.ui.parcellist.model.ParcelItem
import pl.ixderia.app.util.Comparators

class UnreadListViewModel : ParcelsListViewModel() {

    /**
     * Both this and orderTypeLiveData are lazy, so the reference below works even though it is
     * declared later.
     */
    override val listLiveData: MediatorLiveData<List<ParcelItem>> by lazy {

        val listLiveData = MediatorLiveData<List<ParcelItem>>()

        // Changing the sort order re-runs the unread query, so every new order yields a freshly
        // sorted list.
        listLiveData.addSource(Transformations.switchMap(this.orderTypeLiveData) { databaseRepository.findUnread() }) {
            val map = ArrayList<ParcelItem>()

            it.forEach { map.add(CarrierDataMapper.toParcelItem(it)) }

            // The non-null assertion relies on the order always holding a value, which it has from
            // creation.
            Comparators.sort(map, Comparators.SortingType.fromValue(orderTypeLiveData.value!!))

            listLiveData.n(map)

        }
        listLiveData

    }


    override val orderTypeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            // Seeded so the first emission already has an order to sort by.
            n(Comparators.SortingType.LAST_STATUS_DSC.value)
        }
    }


    private val unreadCount: LiveData<Int> by lazy {
        databaseRepository.countUnread()
    }
}
