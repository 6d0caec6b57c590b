/*
 * Shows each error message from the view model as a long toast on the fragment's activity.
 */
package pl.ixderia.app.ui.importexport

import android.widget.Toast
import androidx.lifecycle.Observer

internal class ImportToastObserver(private val fragment: ImportFragment) : Observer<String> {
    override fun onChanged(errorMessage: String?) {
        val toast = Toast.makeText(fragment.requireActivity(), errorMessage, Toast.LENGTH_LONG)
        toast.show()
    }

}
