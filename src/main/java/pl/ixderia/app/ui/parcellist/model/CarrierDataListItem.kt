package pl.ixderia.app.ui.parcellist.model

import pl.ixderia.app.data.CarrierDataEntry

/*
This class holds all needed data to show in the list
 */
data class CarrierDataListItem(
    val id: Long,
    val trackingNumber: String,
    val parcelName: String,
    val lastEntry: CarrierDataEntry?,
    val elapsedDays: Long,
    val elapsedBusinessDays: Long,
    val deliveredTime: Long,
    val protectionTime: Long,
    val protectionTimeLeft: Long?,
    val isDelivered: Boolean,
    val isUnread: Boolean
)
