/*
 * Records each multi-choice toggle into the owner's selection array at the tapped index, so that
 * array must cover every list row.
 */
package pl.ixderia.app.dialog;

import android.content.DialogInterface;

final class CheckedItemListener implements DialogInterface.OnMultiChoiceClickListener {
   final MultiSelectImportDialog owner;

   @Override
   public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
      this.owner.getMSelected()[which] = isChecked;
   }

   CheckedItemListener(MultiSelectImportDialog owner) {
      this.owner = owner;
   }
}
