/*
 * Editor action handler that runs the owning add-parcel dialog's search when Enter is pressed or
 * the IME done action fires.
 */
package pl.ixderia.app.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorSearchListener implements TextView.OnEditorActionListener {
   final AddParcelDialog owner;

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // Enter key or the IME "done" action
      if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
         this.owner.onSearchButtonClicked();
      }

      // Returning false leaves the action unconsumed, so the framework's default handling for it
      // still runs after the search.
      return false;
   }

   EditorSearchListener(AddParcelDialog owner) {
      this.owner = owner;
   }
}
