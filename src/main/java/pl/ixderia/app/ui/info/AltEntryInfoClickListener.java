/*
 * Click listener that shows the app_entry_info string as a toast. It uses the context of the view
 * given at construction, not the clicked view.
 */
package pl.ixderia.app.ui.info;

import android.view.View;
import android.widget.Toast;

import pl.ixderia.app.R;

final class AltEntryInfoClickListener implements View.OnClickListener {
    final View view;

    AltEntryInfoClickListener(View view) {
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Toast.makeText(this.view.getContext(), this.view.getContext().getString(R.string.app_entry_info), 0).show();
    }
}
