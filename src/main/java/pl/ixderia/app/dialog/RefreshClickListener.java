/*
 * Click handler that reruns the owning add-parcel dialog's search action for any tap on its view.
 */
package pl.ixderia.app.dialog;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
   final AddParcelDialog owner;

   @Override
   public final void onClick(View it) {
      this.owner.onSearchButtonClicked();
   }

   RefreshClickListener(AddParcelDialog owner) {
      this.owner = owner;
   }
}
