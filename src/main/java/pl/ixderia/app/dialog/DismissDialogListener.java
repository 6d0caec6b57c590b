/*
 * Stateless shared button handler that dismisses the dialog without firing its cancel listener,
 * whatever button index arrives.
 */
package pl.ixderia.app.dialog;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
   public static final DismissDialogListener instance = new DismissDialogListener();

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
   }
}
