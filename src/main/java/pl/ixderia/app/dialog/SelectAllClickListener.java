package pl.ixderia.app.dialog;

import android.view.View;

/**
 * Toggles every row between all checked and all unchecked. The branch taken depends on the owner's
 * selected-all flag.
 */
final class SelectAllClickListener implements View.OnClickListener {
   final MultiSelectImportDialog owner;

   @Override
   public final void onClick(View it) {
      int count;
      // The flag is set inside the loops. With an empty list it never changes, so every click
      // takes the same branch.
      if (!MultiSelectImportDialog.isSelectedAll(this.owner)) {
         count = MultiSelectImportDialog.getListView(this.owner).getCount();

         for(int i = 0; i < count; ++i) {
            MultiSelectImportDialog.getListView(this.owner).setItemChecked(i, true);
            // The list view and the selected array are updated together so they never disagree.
            // The array must cover getCount() items.
            MultiSelectImportDialog.getSelected(this.owner)[i] = true;
            MultiSelectImportDialog.setSelectedAll(this.owner, true);
         }
      } else {
         count = MultiSelectImportDialog.getListView(this.owner).getCount();

         for(int i = 0; i < count; ++i) {
            MultiSelectImportDialog.getListView(this.owner).setItemChecked(i, false);
            MultiSelectImportDialog.getSelected(this.owner)[i] = false;
            MultiSelectImportDialog.setSelectedAll(this.owner, false);
         }
      }

   }

   SelectAllClickListener(MultiSelectImportDialog owner) {
      this.owner = owner;
   }
}
