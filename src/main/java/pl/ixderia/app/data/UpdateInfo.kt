/*
 * Mutable status and counters for one refresh run; everything starts at OFF and zero.
 */
package pl.ixderia.app.data

/**
 * Progress and counts of one refresh of all parcels.
 */
class UpdateInfo {
    enum class Status { OFF, STARTING, IN_PROGRESS, FINISHING }

    var status = Status.OFF
    var total = 0
    var progress = 0
    var updated = 0
    var moved = 0
    var failed = 0
}
