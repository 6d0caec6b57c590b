/*
 * Exposes delivered parcels as list items in the user's chosen order. Every sort-string change
 * makes the list observe the delivered-parcels query again. Each emitted list is mapped to items,
 * sorted by the current order and set as the value.
 */
package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import pl.ixderia.app.extensions.toListItem
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem
import pl.ixderia.app.util.Comparators

class DeliveredListViewModel : ParcelsListViewModel(){

    override val listLiveData: MediatorLiveData<List<CarrierDataListItem>> by lazy{
        val listLive:  MediatorLiveData<List<CarrierDataListItem>> =  MediatorLiveData()

        // Reload the items whenever the sort order changes
        listLive.addSource(Transformations.switchMap(orderTypeLiveData) {
            // Because this runs inside switchMap, only the source for the latest order stays
            // observed.
            dbHelper.getDeliveredParcels()
        }) { list ->
            val parcelItemList = ArrayList<CarrierDataListItem>()
            list.forEach {
                val parcelItem: CarrierDataListItem = it.toListItem()
                parcelItemList.add(parcelItem)
            }

            // The order is taken at emission time, so refreshed rows follow the current order. The
            // assertion depends on the preference-seeded value.
            Comparators.sortParcelItemList(parcelItemList, Comparators.SortingType.getType(orderTypeLiveData.value!!))
            listLive.value = parcelItemList

        }
        listLive
    }

    override val orderTypeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            // Starts from the stored delivered-list preference, which lets the first observation
            // load data.
            value = preferences.getSortingParcelsDelivered()
        }
    }
}
