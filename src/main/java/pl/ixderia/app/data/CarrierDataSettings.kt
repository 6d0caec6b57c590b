package pl.ixderia.app.data

import java.io.Serializable

/**
 * Which sources' entries a parcel shows: the main carrier, Poczta Polska and UPU.
 */
class CarrierDataSettings(
    var showMainCarrier: Boolean = true,
    var showPolishPost: Boolean = true,
    var showUpu: Boolean = true
) : Serializable
