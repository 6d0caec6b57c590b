/*
 * Handles pull-to-refresh on the all-parcels list: it clears the spinner at once and has the
 * fragment refresh its parcels.
 */
package pl.ixderia.app.ui.parcellist

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pl.ixderia.app.ViewIds

class AllParcelsRefreshListener(private val view: View, private val fragment: AllParcelsFragment)
    : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        fragment.refreshParcels()
    }
}
