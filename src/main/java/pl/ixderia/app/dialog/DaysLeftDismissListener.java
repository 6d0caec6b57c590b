/*
 * Calls onPositiveClick on the InputProtectionDaysLeftDialog it was built with whenever its button
 * is clicked; the dialog and button index passed in are ignored.
 */
package pl.ixderia.app.dialog;

import android.content.DialogInterface;

/**
 * Positive-button handler that forwards to the owner's onPositiveClick and leaves closing the
 * dialog to the framework.
 */
final class DaysLeftDismissListener implements DialogInterface.OnClickListener {
   final InputProtectionDaysLeftDialog owner;

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      this.owner.onPositiveClick();
   }

   DaysLeftDismissListener(InputProtectionDaysLeftDialog owner) {
      this.owner = owner;
   }
}
