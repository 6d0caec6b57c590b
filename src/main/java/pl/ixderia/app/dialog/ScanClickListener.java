/*
 * Click handler that asks the owning add-parcel dialog to extend itself by calling extendDialog on
 * every tap.
 */
package pl.ixderia.app.dialog;

import android.view.View;

final class ScanClickListener implements View.OnClickListener {
   final AddParcelDialog owner;

   @Override
   public final void onClick(View it) {
      this.owner.extendDialog();
   }

   ScanClickListener(AddParcelDialog owner) {
      this.owner = owner;
   }
}
