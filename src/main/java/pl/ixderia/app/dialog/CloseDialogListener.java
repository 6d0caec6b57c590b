/*
 * Stateless singleton button handler that dismisses the dialog, which unlike cancel does not fire
 * its cancel listener.
 */
package pl.ixderia.app.dialog;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
   public static final CloseDialogListener instance = new CloseDialogListener();

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
   }
}
