// Stands for androidx.recyclerview:recyclerview-selection's ItemDetailsLookup (the library is not served):
// own small replacement with only the members this app uses.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

public abstract class ItemDetailsLookup<K> {

    /** The item under the touch, or null when the touch is not on an item. */
    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        public abstract K getSelectionKey();
    }
}
