/*
 * Click handler that forwards any tap to the owning add-parcel dialog's save action, ignoring the
 * clicked view.
 */
package pl.ixderia.app.dialog;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
   final AddParcelDialog owner;

   @Override
   public final void onClick(View it) {
      this.owner.onSaveButtonClicked();
   }

   ClearClickListener(AddParcelDialog owner) {
      this.owner = owner;
   }
}
