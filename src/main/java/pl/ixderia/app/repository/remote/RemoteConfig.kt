/*
 * Supplies remotely configured values; it declares only the rate dialog's minimum threshold.
 */
package pl.ixderia.app.repository.remote

/**
 * Values the app takes from the remote configuration.
 */
interface RemoteConfig {
    fun getRateDialogMinThreshold(): Long
}
