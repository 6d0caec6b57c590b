package pl.ixderia.app.data

/**
 * What a fresh copy of a parcel brought compared with the stored one.
 */
class CarrierDataCompareResult(
    @get:JvmName("hasNewEntries")
    val hasNewEntries: Boolean,
    @get:JvmName("hasMissingEntries")
    val hasMissingEntries: Boolean,
    val isInfoChanged: Boolean,
    val isDelivered: Boolean
)
