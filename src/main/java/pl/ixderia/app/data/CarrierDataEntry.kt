/*
 * One timestamped status line of a parcel, ordered only by its time; toString renders the time
 * through TimeUtils followed by the status text.
 */
package pl.ixderia.app.data

import java.io.Serializable
import pl.ixderia.app.util.TimeUtils

/**
 * One status of a parcel. name is the source that reported it (a carrier, "UPU", "InfoApp", ...);
 * entries are ordered by time.
 */
class CarrierDataEntry(
    var id: Long = 0,
    var carrierDataId: Long = 0,
    var name: String = "",
    var time: Long = 0,
    var status: String = "",
    @get:JvmName("isHidden")
    var hidden: Boolean = false
) : Comparable<CarrierDataEntry>, Serializable {

    constructor(name: String, time: Long, status: String) : this(0, 0, name, time, status, false)

    /**
     * Entries with equal times compare as 0, even when their names or statuses differ.
     */
    override fun compareTo(other: CarrierDataEntry): Int = time.compareTo(other.time)

    override fun toString(): String = TimeUtils.formatDateTime(time) + " " + status
}
