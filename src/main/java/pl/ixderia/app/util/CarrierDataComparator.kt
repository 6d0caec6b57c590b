package pl.ixderia.app.util

import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataCompareResult

/**
 * Compares a stored parcel with its freshly fetched copy. Entries are matched by source, time and
 * status; a delivery counts only when the stored parcel was not delivered yet.
 */
object CarrierDataComparator {

    fun compare(old: CarrierData, new: CarrierData): CarrierDataCompareResult {
        val hasNewEntries = new.entries.any { entry -> old.entries.none { it.name == entry.name && it.time == entry.time && it.status == entry.status } }
        val hasMissingEntries = old.entries.any { entry -> new.entries.none { it.name == entry.name && it.time == entry.time && it.status == entry.status } }
        val isInfoChanged = old.sourceCountry != new.sourceCountry || old.destinationCountry != new.destinationCountry ||
                old.destinationPost != new.destinationPost || old.payment != new.payment
        val isDelivered = new.delivered && !old.delivered
        return CarrierDataCompareResult(hasNewEntries, hasMissingEntries, isInfoChanged, isDelivered)
    }
}
