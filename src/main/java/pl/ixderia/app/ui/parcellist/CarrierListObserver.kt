/*
 * Maps each emitted carrier list to list items, sorts them by the owner's current order type and
 * sets them on the mediator.
 */
package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.extensions.toListItem
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem
import pl.ixderia.app.util.Comparators

internal class CarrierListObserver(
        private val output: MediatorLiveData<List<CarrierDataListItem>>,
        private val owner: ParcelListViewModel2) : Observer<List<CarrierData>> {

    override fun onChanged(list: List<CarrierData>) {
        publishSortedList(list)
    }

    fun publishSortedList(list: List<CarrierData>) {
        val items = list.map { data -> data.toListItem() }.toMutableList()
        // The !! requires orderTypeLiveData to hold a value before any list arrives; a null value
        // throws here.
        Comparators.sortParcels(items, Comparators.SortingType.fromValue(owner.orderTypeLiveData.value!!))
        output.value = items
    }
}
