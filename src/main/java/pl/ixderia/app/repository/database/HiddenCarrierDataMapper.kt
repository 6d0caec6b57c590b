/*
 * Converts each carrier row, with its entries, into a CarrierData and keeps the order. findUnread
 * applies it to the unread-carrier LiveData, so it reruns on every emission.
 */
package pl.ixderia.app.repository.database

import androidx.arch.core.util.Function
import java.util.ArrayList

import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.extensions.toCarrierData
import pl.ixderia.app.repository.database.carrier.CarrierDataWithEntries

internal object HiddenCarrierDataMapper : Function<List<CarrierDataWithEntries>, List<CarrierData>> {

	override fun apply(dbData: List<CarrierDataWithEntries>): ArrayList<CarrierData> {
		// An empty input gives an empty list.
		val list: ArrayList<CarrierData> = ArrayList()
		dbData.forEach {
			list.add(it.toCarrierData())
		}
		return list
	}
}
