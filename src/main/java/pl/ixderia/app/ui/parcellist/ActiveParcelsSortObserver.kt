/*
 * Turns each new list of carrier data into list items and passes them to Comparators.sortParcels,
 * keyed by the view model's current order. It then publishes the result through the mediator that
 * it feeds.
 */
package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.extensions.toListItem
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem
import pl.ixderia.app.util.Comparators

class ActiveParcelsSortObserver(private val mediator: MediatorLiveData<List<CarrierDataListItem>>,
                                private val viewModel: ActiveParcelsViewModel
) : Observer<List<CarrierData>> {
    override fun onChanged(it: List<CarrierData>) {
        val itemData = ArrayList<CarrierDataListItem>()
        it.forEach { carrierData ->
            itemData.add(carrierData.toListItem())
        }
        // This throws if the order key is null. ActiveParcelsViewModel sets the key from
        // preferences the first time it is read.
        val orderObtained = viewModel.orderTypeLiveData.value!!
        Comparators.sortParcels(itemData, Comparators.SortingType.fromValue(orderObtained))
        mediator.value = itemData
    }
}
