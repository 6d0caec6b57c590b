package pl.ixderia.app.dialog;

import android.view.View;

/**
 * Each click re-renders the owner's list from getAllDataList, so the list shown is whatever that
 * returns at click time.
 */
final class FilterClickListener implements View.OnClickListener {
   final MultiSelectExportDialog owner;

   @Override
   public final void onClick(View it) {
      MultiSelectExportDialog owner = this.owner;
      MultiSelectExportDialog.showDataList(owner, MultiSelectExportDialog.getAllDataList(owner));
   }

   FilterClickListener(MultiSelectExportDialog owner) {
      this.owner = owner;
   }
}
