/*
 * Converts parcel tracking records between the in-memory CarrierData model and its database,
 * remote API, import/export and list-row forms. Each function builds the target by copying fields.
 * The API and database readers turn null country, post and payment strings into empty strings. A
 * database row with its entries is rebuilt by mapping the parent row first and then appending each
 * mapped entry to the result's entry list. The list-row mapper also works out elapsed day counts
 * and, when a protection time is set, the days from now until that time.
 */
@file:JvmName("CarrierDataMapper")

package pl.ixderia.app.extensions

import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataEntry
import pl.ixderia.app.repository.database.carrier.CarrierDataDb
import pl.ixderia.app.repository.database.carrier.CarrierDataEntryDb
import pl.ixderia.app.repository.database.carrier.CarrierDataWithEntries
import pl.ixderia.app.repository.remote.model.CarrierDataApi
import pl.ixderia.app.repository.remote.model.ImportExportApi
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem
import pl.ixderia.app.util.TimeUtils

/**
 * Arguments are positional, so their order must match the CarrierDataDb constructor. Entries are
 * not part of this row and are stored separately.
 */
fun CarrierData.toCarrierDataDb() = CarrierDataDb(
    id,
    trackingNumber,
    sourceCountry,
    destinationCountry,
    destinationPost,
    parcelName,
    delivered,
    payment,
    deliveredTime,
    protectionTime,
    unread,
    settings
)

/**
 * Only the parcel name and tracking number are exported; everything else is rebuilt by tracking
 * the number again after import.
 */
fun CarrierData.toImportExportModel() = ImportExportApi(
    parcelName,
    trackingNumber
)

fun CarrierData.toListItem(): CarrierDataListItem {
    val days = getElapsedDays(false)
    val daysBisunessDays = getElapsedDays(true)

    var daysBetween : Long? = null
    // A protectionTime of 0 means none is set, so daysBetween stays null. Otherwise it is counted
    // from the current time in seconds up to protectionTime.
    if (protectionTime != 0L) {
        daysBetween = TimeUtils.daysBetween(
            TimeUtils.currentTimeSeconds(),
            protectionTime
        )
    }

    return CarrierDataListItem(id, trackingNumber, parcelName,
        lastEntry, days, daysBisunessDays, deliveredTime, protectionTime, daysBetween,
        delivered, unread)
}

/**
 * The API record supplies no id, parcel name, delivered time, protection time, unread flag or
 * settings, so those keep the defaults of CarrierData().
 */
fun CarrierDataApi.toCarrierData(): CarrierData {
    val cd = CarrierData()
    cd.trackingNumber = this.trackingNumber
    cd.sourceCountry = this.sourceCountry ?: ""
    cd.destinationCountry = this.destinationCountry ?: ""
    cd.destinationPost = this.destinationPost ?: ""
    cd.delivered = this.delivered
    cd.payment = this.payment ?: ""
    // A fresh list is assigned first, so a null entries field from the API gives an empty list.
    // Each API entry keeps only its name, time and status.
    cd.entries = ArrayList()
    this.entries?.let {
        for (entryApi in it) {
            cd.entries.add(CarrierDataEntry(entryApi.name, entryApi.time, entryApi.status))
        }
    }
    return cd
}

fun ImportExportApi.toCarrierData() = CarrierData(trackingNumber, name)

/**
 * Entries are not copied here; CarrierDataWithEntries.toCarrierData adds them to the list the new
 * object already holds.
 */
fun CarrierDataDb.toCarrierData(): CarrierData {
    val cd = CarrierData()
    cd.id = this.id
    cd.trackingNumber = this.trackingNumber
    cd.sourceCountry = this.sourceCountry ?: ""
    cd.destinationCountry = this.destinationCountry ?: ""
    cd.destinationPost = this.destinationPost ?: ""
    cd.parcelName = this.parcelName
    cd.delivered = this.delivered
    cd.payment = this.payment ?: ""
    cd.deliveredTime = this.deliveredTime
    cd.protectionTime = this.protectionTime
    cd.unread = this.unread
    cd.settings = this.settings
    return cd
}

/**
 * Arguments are passed in CarrierDataEntryDb's constructor order.
 */
fun CarrierDataEntry.toCarrierDataEntryDb() = CarrierDataEntryDb(id, carrierDataId,
        name, time, status, hidden)

/**
 * The CarrierDataEntry constructor takes the arguments in CarrierDataEntryDb's order.
 */
fun CarrierDataEntryDb.toCarrierDataEntry() = CarrierDataEntry(id, carrierDataId,
    name, time, status, hidden)

/**
 * Entries are appended in the order the relation returns them, after the parent fields have been
 * mapped.
 */
fun CarrierDataWithEntries.toCarrierData(): CarrierData {
    val cd = carrierData.toCarrierData()
    val entries = cd.entries
    this.entries.forEach {
        entries.add(it.toCarrierDataEntry())
    }
    return cd
}
