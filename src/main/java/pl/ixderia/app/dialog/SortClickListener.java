package pl.ixderia.app.dialog;

import android.view.View;

/**
 * Each click re-renders the owner's list from getActiveDataList, so the list shown is whatever
 * that returns at click time.
 */
final class SortClickListener implements View.OnClickListener {
   final MultiSelectExportDialog owner;

   @Override
   public final void onClick(View it) {
      MultiSelectExportDialog owner = this.owner;
      MultiSelectExportDialog.showDataList(owner, MultiSelectExportDialog.getActiveDataList(owner));
   }

   SortClickListener(MultiSelectExportDialog owner) {
      this.owner = owner;
   }
}
