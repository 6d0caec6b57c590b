/*
 * Dialog fragment that builds a progress dialog with a title and message taken from string
 * resources. When its view is destroyed it routes through onFragmentDestroyed, which clears the
 * view cache if one exists.
 */
package pl.ixderia.app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import java.util.HashMap;

import pl.ixderia.app.R;
import pl.ixderia.app.base.BaseDialogFragment;

public final class ProgressDialogFragment extends BaseDialogFragment {
   private HashMap viewCache;

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      ProgressDialog dialog = new ProgressDialog(this.getActivity());
      dialog.setTitle(this.getContext().getString(R.string.progress_dialog_title));
      dialog.setMessage(this.getContext().getString(R.string.progress_dialog_message));
      // The spinner style is indeterminate, so no progress values have to be fed to the dialog
      // while it is shown.
      dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      return dialog;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.onFragmentDestroyed();
   }

   @Override
   public void onFragmentDestroyed() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }
}
