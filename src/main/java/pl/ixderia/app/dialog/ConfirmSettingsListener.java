/*
 * On confirm, copies the filter dialog's pending carrier-visibility flags into its settings
 * object, passes those settings to the registered filter listener, then cancels the dialog.
 */
package pl.ixderia.app.dialog;

import android.content.DialogInterface;

final class ConfirmSettingsListener implements DialogInterface.OnClickListener {
   final FilterDialogFragment owner;

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      // Indices 0, 1 and 2 map to main carrier, Polish post and UPU, so the visibility array needs
      // at least three slots.
      FilterDialogFragment.getSettings(this.owner).setShowMainCarrier(FilterDialogFragment.getCarrierVisibility(this.owner)[0]);
      FilterDialogFragment.getSettings(this.owner).setShowPolishPost(FilterDialogFragment.getCarrierVisibility(this.owner)[1]);
      FilterDialogFragment.getSettings(this.owner).setShowUpu(FilterDialogFragment.getCarrierVisibility(this.owner)[2]);
      FilterDialogFragment.getListener(this.owner).onFilterChanged(FilterDialogFragment.getSettings(this.owner));
      dialogInterface.cancel();
   }

   ConfirmSettingsListener(FilterDialogFragment owner) {
      this.owner = owner;
   }
}
