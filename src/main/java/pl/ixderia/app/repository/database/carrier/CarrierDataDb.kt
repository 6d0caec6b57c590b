package pl.ixderia.app.repository.database.carrier

import pl.ixderia.app.data.CarrierDataSettings

/**
 * One tracked parcel; the country, post and payment fields may be null, the rest are always set.
 */
data class CarrierDataDb(
    val id:Long,
    val tracking_number:String,
    val source_country:String?,
    val destination_country:String?,
    val destination_post:String?,
    val parcel_name:String,
    val delivered:Boolean,
    val payment:String?,
    val delivered_time:Long,
    val protection_time:Long,
    val unread:Boolean,
    val settings: CarrierDataSettings
)
