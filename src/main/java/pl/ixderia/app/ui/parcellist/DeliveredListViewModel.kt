package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import pl.ixderia.app.mapper.CarrierDataMapper
import pl.ixderia.app.ui.parcellist.model.ParcelItem
import pl.ixderia.app.util.Comparators

class DeliveredListViewModel : ParcelsListViewModel(){

    override val listLiveData: MediatorLiveData<List<ParcelItem>> by lazy{
        val listLive:  MediatorLiveData<List<ParcelItem>> =  MediatorLiveData()

        // Reload the items whenever the sort order changes
        listLive.addSource(Transformations.switchMap(orderTypeLiveData) {
            parcelManager.getDeliveredItems()
        }) { list ->
            val parcelItemList = ArrayList<ParcelItem>()
            // An empty list still gets published, so the screen empties.
            list.forEach {
                val parcelItem: ParcelItem = CarrierDataMapper.toParcelItem(it)
                parcelItemList.add(parcelItem)
            }

            // A null order value would throw here; only the preference read below supplies the
            // initial value.
            Comparators.sortParcelItemList(parcelItemList, Comparators.SortingType.getType(orderTypeLiveData.value!!))
            listLive.value = parcelItemList

        }
        listLive
    }

    /**
     * The delivered list keeps its own saved order, independent of the other lists.
     */
    override val orderTypeLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            value = preferences.getOrderDeliveredList()
        }
    }
}
