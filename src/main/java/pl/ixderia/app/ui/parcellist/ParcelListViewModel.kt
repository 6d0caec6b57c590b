/*
 * Keeps the parcel list as a MediatorLiveData fed by the sort-order LiveData: each order value is
 * switch-mapped through PendingParcelsMapper, and CarrierListObserver gets the result along with
 * this mediator.
 */
package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem

class ParcelListViewModel : ParcelListViewModel2() {

    override val listLiveData: MediatorLiveData<List<CarrierDataListItem>> by lazy {
        MediatorLiveData<List<CarrierDataListItem>>().apply {

                // reloads the parcel list whenever the sort order changes
                addSource(
                Transformations.switchMap(this@ParcelListViewModel.orderTypeLiveData, PendingParcelsMapper(this@ParcelListViewModel)),
                    CarrierListObserver(this, this@ParcelListViewModel))

        }
    }

    override val orderTypeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            // Seeded from the stored preference, so the first switchMap run uses that order before
            // any change.
            value = preferences.sortingParcelsActive
        }
    }

}
