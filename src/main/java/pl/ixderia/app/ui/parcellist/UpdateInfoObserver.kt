/*
 * Forwards each UpdateInfo from the observed LiveData to the fragment's showUpdateResult.
 */
package pl.ixderia.app.ui.parcellist

import androidx.lifecycle.Observer
import pl.ixderia.app.data.UpdateInfo

internal class UpdateInfoObserver(private val fragment: ParcelsListFragment) : Observer<UpdateInfo> {
    override fun onChanged(info: UpdateInfo) {
        fragment.showUpdateResult(info)
    }
}
