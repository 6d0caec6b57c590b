/*
 * Shows the app_entry_info text in a toast on click, taking the context from the view stored at
 * construction.
 */
package pl.ixderia.app.ui.info;

import android.view.View;
import android.widget.Toast;

import pl.ixderia.app.R;

final class EntryInfoClickListener implements View.OnClickListener {
    final View view;

    EntryInfoClickListener(View view) {
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Toast.makeText(this.view.getContext(), this.view.getContext().getString(R.string.app_entry_info), 0).show();
    }
}
