package pl.ixderia.app.dialog;

import android.content.DialogInterface;

/**
 * Writes the three checkbox states into the settings before notifying the listener, so
 * onFilterChanged sees the new values.
 */
final class ConfirmSettingsListener implements DialogInterface.OnClickListener {
   final FilterDialogFragment owner;

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      // The visibility array must hold at least three entries, or this throws
      // ArrayIndexOutOfBoundsException.
      this.owner.getSettings().setShowMainCarrier(this.owner.getCarrierVisibility()[0]);
      this.owner.getSettings().setShowPolishPost(this.owner.getCarrierVisibility()[1]);
      this.owner.getSettings().setShowUpu(this.owner.getCarrierVisibility()[2]);
      this.owner.getListener().onFilterChanged(this.owner.getSettings());
      // Closes with cancel(), so the dialog's OnCancelListener also fires after the listener has
      // run.
      dialogInterface.cancel();
   }

   ConfirmSettingsListener(FilterDialogFragment owner) {
      this.owner = owner;
   }
}
