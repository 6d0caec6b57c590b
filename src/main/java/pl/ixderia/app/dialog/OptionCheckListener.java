/*
 * Writes each multi-choice toggle straight into the filter dialog's carrier-visibility array; the
 * changes stay pending until the confirm handler copies them into the settings.
 */
package pl.ixderia.app.dialog;

import android.content.DialogInterface;

final class OptionCheckListener implements DialogInterface.OnMultiChoiceClickListener {
   final FilterDialogFragment owner;

   @Override
   public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
      FilterDialogFragment.getCarrierVisibility(this.owner)[which] = isChecked;
   }

   OptionCheckListener(FilterDialogFragment owner) {
      this.owner = owner;
   }
}
