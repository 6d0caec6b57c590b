/*
 * Reports whether the system's active network is connected.
 */
package pl.ixderia.app.util

import android.content.Context
import android.net.ConnectivityManager

object ConnectionChecker {
    /**
     * True when the device has a connected active network.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the value is null, and the == true comparison turns that into
        // false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
