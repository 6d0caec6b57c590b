/*
 * Holds one tracked parcel's record: tracking number, countries, parcel name, payment, delivery
 * and unread flags, timing values and settings.
 */
package pl.ixderia.app.repository.database.carrier

import pl.ixderia.app.data.CarrierDataSettings

/**
 * JvmName gives Java callers isDelivered() and isUnread() as getters.
 */
data class CarrierDataDb(
    val id:Long,
    val trackingNumber:String,
    val sourceCountry:String?,
    val destinationCountry:String?,
    val destinationPost:String?,
    val parcelName:String,
    @get:JvmName("isDelivered")
    val delivered:Boolean,
    val payment:String?,
    val deliveredTime:Long,
    val protectionTime:Long,
    @get:JvmName("isUnread")
    val unread:Boolean,
    val settings: CarrierDataSettings
)
