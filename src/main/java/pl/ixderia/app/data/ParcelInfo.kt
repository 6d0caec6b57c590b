/*
 * Pairs a label with a value; toString joins them as "label: value".
 */
package pl.ixderia.app.data

/**
 * One labelled line of a parcel's details.
 */
class ParcelInfo(val label: String, val value: String) {
    override fun toString(): String = "$label: $value"
}
