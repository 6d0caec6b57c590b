/*
 * Supplies the list of all parcels. The order key, read from preferences, drives a switchMap
 * through AllParcelsMapper, and AllParcelsSortObserver sorts the result into listLiveData.
 */
package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem

class AllListViewModel: ParcelsListViewModel() {

    override val listLiveData: MediatorLiveData<List<CarrierDataListItem>> by lazy {
        val result = MediatorLiveData<List<CarrierDataListItem>>()
        result.addSource(
            Transformations.switchMap(orderTypeLiveData, AllParcelsMapper(this)),
            AllParcelsSortObserver(result, this)
        )
        result
    }

    /**
     * Because this is lazy, preferences are read only on first access. The sort observer expects
     * this value to be non-null.
     */
    override val orderTypeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            value = preferences.getSortingParcelsAll()
        }
    }
}
