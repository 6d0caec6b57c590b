/*
 * Shared, stateless button handler that cancels whichever dialog it is attached to, whatever
 * button index arrives.
 */
package pl.ixderia.app.dialog;

import android.content.DialogInterface;

final class AbortDialogListener implements DialogInterface.OnClickListener {
   public static final AbortDialogListener instance = new AbortDialogListener();

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.cancel();
   }
}
