/*
 * Handles the pull-to-refresh gesture on the active parcels list: it hides the spinner at once and
 * has the fragment reload its data.
 */
package pl.ixderia.app.ui.parcellist

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pl.ixderia.app.ViewIds

class ActiveParcelsRefreshListener(private val view: View, private val fragment: ActiveParcelsFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        fragment.refreshData()
    }
}
