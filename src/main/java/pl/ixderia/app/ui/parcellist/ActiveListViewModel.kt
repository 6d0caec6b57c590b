/*
 * Exposes the pending parcels as list items sorted in the user's chosen order. Each new sort
 * string makes the list subscribe again to the pending-parcels query. Each list that query emits
 * is mapped to items, sorted by the current order and pushed to observers.
 */
package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import pl.ixderia.app.extensions.toListItem
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem
import pl.ixderia.app.util.Comparators

class ActiveListViewModel : ParcelsListViewModel(){

    override val listLiveData: MediatorLiveData<List<CarrierDataListItem>> by lazy {
        val listLive:  MediatorLiveData<List<CarrierDataListItem>> =  MediatorLiveData()

        // Reload the items whenever the sort order changes
        listLive.addSource(Transformations.switchMap(orderTypeLiveData) {
            // switchMap drops the previous query source on every order change and observes a fresh
            // one, so the list reloads.
            dbHelper.getPendingParcels()
        }) { list ->
            val parcelItemList = ArrayList<CarrierDataListItem>()
            list.forEach {
                val parcelItem: CarrierDataListItem = it.toListItem()
                parcelItemList.add(parcelItem)
            }
            // The order is read when each list arrives, so database updates are also sorted by the
            // current order. The non-null assertion relies on the value seeded from preferences.
            Comparators.sortParcelItemList(parcelItemList, Comparators.SortingType.getType(orderTypeLiveData.value!!))
            listLive.value = parcelItemList

        }
        listLive
    }

    /**
     * Seeded with the stored active-list sort preference, so switchMap has a value once the list
     * is observed.
     */
    override val orderTypeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            value = preferences.getSortingParcelsActive()
        }
    }
}
