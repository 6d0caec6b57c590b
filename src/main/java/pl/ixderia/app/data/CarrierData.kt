/*
 * Holds one parcel with its fetched details and status entries, and merges fresh copies into it.
 * lastEntry and getElapsedDays read the entries list. updateFrom appends entries it has not seen
 * and may mark the parcel delivered. reset clears fetched state and keeps identity and user
 * settings. lastEntry skips hidden entries, and among equal times the first one in the list wins.
 */
package pl.ixderia.app.data

import java.io.Serializable
import pl.ixderia.app.util.TimeUtils

/**
 * A parcel with its status entries. Times are epoch seconds; a protection or delivered time of 0
 * means none is set.
 */
class CarrierData @JvmOverloads constructor(
    var trackingNumber: String = "",
    var parcelName: String = ""
) : Serializable {
    var id: Long = 0
    var sourceCountry: String = ""
    var destinationCountry: String = ""
    var destinationPost: String = ""
    @get:JvmName("isDelivered")
    var delivered: Boolean = false
    var payment: String = ""
    var deliveredTime: Long = 0
    var protectionTime: Long = 0
    @get:JvmName("isUnread")
    var unread: Boolean = false
    var settings: CarrierDataSettings = CarrierDataSettings()
    var entries: ArrayList<CarrierDataEntry> = ArrayList()

    /**
     * The newest entry that is not hidden, or null when there is none.
     */
    val lastEntry: CarrierDataEntry?
        get() = entries.filter { !it.hidden }.maxOrNull()

    fun addEntry(entry: CarrierDataEntry) {
        entries.add(entry)
    }

    /**
     * Days from the oldest entry to the delivery (or to now while not delivered), counting only
     * business days when asked.
     */
    fun getElapsedDays(onlyBusinessDays: Boolean): Long {
        // Uses the oldest entry, hidden ones included; with no entries it returns 0 at once.
        val first = entries.minOrNull() ?: return 0
        // A delivered parcel with no delivery time counts up to now, as an undelivered one does.
        val end = if (delivered && deliveredTime != 0L) deliveredTime else TimeUtils.currentTimeSeconds()
        return if (onlyBusinessDays) TimeUtils.businessDaysBetween(first.time, end)
        else TimeUtils.daysBetween(first.time, end)
    }

    /**
     * Takes the fetched info and the entries not yet known from a fresh copy of this parcel. The
     * delivered state is taken over unless keepDeliveredState is set.
     */
    fun updateFrom(carrierData: CarrierData, keepDeliveredState: Boolean) {
        sourceCountry = carrierData.sourceCountry
        destinationCountry = carrierData.destinationCountry
        destinationPost = carrierData.destinationPost
        payment = carrierData.payment
        for (entry in carrierData.entries) {
            // An entry counts as known when name, time and status all match. The fresh entry
            // object itself is appended, unsorted, after its carrierDataId is set to this parcel's
            // id.
            if (entries.none { it.name == entry.name && it.time == entry.time && it.status == entry.status }) {
                entry.carrierDataId = id
                entries.add(entry)
            }
        }
        // Delivered only ever goes from false to true here. For example, if the newest visible
        // entry after the merge has time 1700, deliveredTime becomes 1700; with no visible entries
        // the current time is used.
        if (!keepDeliveredState && carrierData.delivered && !delivered) {
            delivered = true
            deliveredTime = lastEntry?.time ?: TimeUtils.currentTimeSeconds()
        }
    }

    /**
     * Drops what was fetched for the previous tracking number; id, name, protection time and
     * settings stay.
     */
    fun reset() {
        sourceCountry = ""
        destinationCountry = ""
        destinationPost = ""
        payment = ""
        delivered = false
        deliveredTime = 0
        // A new list is assigned rather than the old one cleared, so a list read from entries
        // earlier keeps its contents.
        entries = ArrayList()
    }
}
