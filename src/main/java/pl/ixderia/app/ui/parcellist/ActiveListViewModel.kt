package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import pl.ixderia.app.mapper.CarrierDataMapper
import pl.ixderia.app.ui.parcellist.model.ParcelItem
import pl.ixderia.app.util.Comparators

class ActiveListViewModel : ParcelsListViewModel(){

    override val listLiveData: MediatorLiveData<List<ParcelItem>> by lazy {
        val listLive:  MediatorLiveData<List<ParcelItem>> =  MediatorLiveData()

        // Reload the items whenever the sort order changes
        listLive.addSource(Transformations.switchMap(orderTypeLiveData) {
            // switchMap drops the previous query's source on each order change, so a list loaded
            // for an outdated order never reaches this callback.
            parcelManager.getActiveItems()
        }) { list ->
            val parcelItemList = ArrayList<ParcelItem>()
            list.forEach {
                val parcelItem: ParcelItem = CarrierDataMapper.toParcelItem(it)
                parcelItemList.add(parcelItem)
            }
            // The order is reread at emission time, and the !! needs the stored preference to be
            // non-null.
            Comparators.sortParcelItemList(parcelItemList, Comparators.SortingType.getType(orderTypeLiveData.value!!))
            listLive.value = parcelItemList

        }
        listLive
    }

    override val orderTypeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            value = preferences.getOrderActiveList()
        }
    }
}
