/*
 * On click, shows AddParcelDialog through the fragment's fragmentManager, which must be non-null
 * since it is force-unwrapped.
 */
package pl.ixderia.app.ui.parcellist

import android.view.View
import pl.ixderia.app.dialog.AddParcelDialog

internal class ShowQrCodeClickListener(private val fragment: ParcelsListFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        AddParcelDialog.show(fragment.fragmentManager!!, null)
    }
}
