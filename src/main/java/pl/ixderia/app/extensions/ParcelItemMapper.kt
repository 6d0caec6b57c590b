/*
 * Turns tracking entries into rows for the entry list. Ids, name, status and the hidden flag are
 * copied, the time is formatted for display, and the input order is kept.
 */
package pl.ixderia.app.extensions

import pl.ixderia.app.data.CarrierDataEntry
import pl.ixderia.app.ui.entry.DataEntryListItem
import pl.ixderia.app.util.TimeUtils

object ParcelItemMapper {
    fun toParcelItems(items: List<CarrierDataEntry>): List<DataEntryListItem> {
        val result = ArrayList<DataEntryListItem>()
        items.forEach {
            result.add(DataEntryListItem(
                it.id,
                it.carrierDataId,
                it.name,
                TimeUtils.formatDateTime(it.time),
                it.status,
                it.hidden
            ))
        }
        return result
    }
}
