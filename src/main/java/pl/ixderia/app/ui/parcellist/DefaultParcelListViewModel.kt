/*
 * Supplies the parcel list as sorted items whose order follows orderTypeLiveData, with both built
 * lazily on first access.
 */
package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem
import pl.ixderia.app.util.Comparators

class DefaultParcelListViewModel : ParcelListViewModel2() {
    override val listLiveData: MediatorLiveData<List<CarrierDataListItem>> by lazy {
        val mediator = MediatorLiveData<List<CarrierDataListItem>>()
        // switchMap passes each new order type to PendingParcelsMapper and swaps to the LiveData
        // it returns; CarrierListObserver sorts each list that source emits.
        mediator.addSource(
                Transformations.switchMap(orderTypeLiveData, PendingParcelsMapper(this)),
                CarrierListObserver(mediator,  this))
        mediator
    }

    override val orderTypeLiveData: MutableLiveData<String> by lazy {
        val liveData = MutableLiveData<String>()
        // Starting with a value keeps the observer's non-null read of the order type from
        // throwing.
        liveData.value = (Comparators.SortingType.LAST_STATUS_DSC.value)
        liveData
    }

    private val unreadCount: LiveData<Int> by lazy { dbHelper.countUnread() }

}
