/*
 * Toggles every row of the import dialog's list between checked and unchecked, keeping the list
 * view's check state and the selection array in step, and flips the select-all flag.
 */
package pl.ixderia.app.dialog;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
   final MultiSelectImportDialog owner;

   @Override
   public final void onClick(View it) {
      int count;
      if (!this.owner.isSelectedAll()) {
         count = this.owner.getMList().getCount();

         for(int i = 0; i < count; ++i) {
            this.owner.getMList().setItemChecked(i, true);
            this.owner.getMSelected()[i] = true;
            // The flag is set inside the loop, so with an empty list it never changes.
            this.owner.setSelectedAll(true);
         }
      } else {
         count = this.owner.getMList().getCount();

         for(int i = 0; i < count; ++i) {
            this.owner.getMList().setItemChecked(i, false);
            this.owner.getMSelected()[i] = false;
            this.owner.setSelectedAll(false);
         }
      }

   }

   SelectAllClickListener(MultiSelectImportDialog owner) {
      this.owner = owner;
   }
}
