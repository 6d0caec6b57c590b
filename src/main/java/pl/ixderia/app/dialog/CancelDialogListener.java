/*
 * Stateless singleton button handler that cancels the clicked dialog; the button index passed in
 * is never read.
 */
package pl.ixderia.app.dialog;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
   public static final CancelDialogListener instance = new CancelDialogListener();

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.cancel();
   }
}
