/*
 * compare builds four independent flags from one stored and one fetched copy of a parcel. Two
 * entries count as the same only when name, time and status are all equal. So a changed status on
 * an otherwise equal entry shows up both as a new entry and as a missing one.
 */
package pl.ixderia.app.util

import pl.ixderia.app.MyApplication
import pl.ixderia.app.R
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataCompareResult

/**
 * Compares a stored parcel with its freshly fetched copy. Entries are matched by source, time and
 * status; a delivery counts only when the stored parcel was not delivered yet. The entries that the
 * app adds itself (the sources that ParcelResultActivity shows as the app's), which the server never
 * sends, are not missing from the fetched copy.
 */
object CarrierDataComparator {

    fun compare(old: CarrierData, new: CarrierData): CarrierDataCompareResult {
        val appSources = setOf(MyApplication.instance.getString(R.string.app_name), "Info", "InfoApp")
        // Each fetched entry is searched for among all stored ones. Only presence matters, so an
        // entry repeated in either list changes nothing.
        val hasNewEntries = new.entries.any { entry -> old.entries.none { it.name == entry.name && it.time == entry.time && it.status == entry.status } }
        // Example: stored A@100 and an app entry Info@50, fetched A@100 only. Info is skipped
        // because of its name, so nothing is missing.
        val hasMissingEntries = old.entries.any { entry -> entry.name !in appSources && new.entries.none { it.name == entry.name && it.time == entry.time && it.status == entry.status } }
        // Only these four fields count as info. They are compared with equals, so null and an
        // empty string differ.
        val isInfoChanged = old.sourceCountry != new.sourceCountry || old.destinationCountry != new.destinationCountry ||
                old.destinationPost != new.destinationPost || old.payment != new.payment
        val isDelivered = new.delivered && !old.delivered
        return CarrierDataCompareResult(hasNewEntries, hasMissingEntries, isInfoChanged, isDelivered)
    }
}
