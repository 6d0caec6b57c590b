/*
 * Click handler that has the owning export dialog show the list from getAllDataList, ignoring the
 * clicked view.
 */
package pl.ixderia.app.dialog;

import android.view.View;

final class SortClickListener implements View.OnClickListener {
   final MultiSelectExportDialog owner;

   @Override
   public final void onClick(View it) {
      MultiSelectExportDialog owner = this.owner;
      owner.showList(owner.getAllDataList());
   }

   SortClickListener(MultiSelectExportDialog owner) {
      this.owner = owner;
   }
}
