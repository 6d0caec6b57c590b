// Stands for androidx.recyclerview:recyclerview-selection's SelectionTracker (the library is not served):
// own small replacement with only the members this app uses. A long press on an item selects it; while
// anything is selected, a tap on an item toggles it. Changed items are rebound through the adapter.
package androidx.recyclerview.selection;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectionTracker<K> {

    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;
    private final ItemDetailsLookup<K> detailsLookup;
    private final SelectionPredicate<K> predicate;
    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();
    /** Set when the current gesture changed the selection, so the rest of it is not passed on as a click. */
    private boolean gestureHandled;

    @SuppressLint("ClickableViewAccessibility")
    SelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                     ItemDetailsLookup<K> detailsLookup, SelectionPredicate<K> predicate) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.detailsLookup = detailsLookup;
        this.predicate = predicate;
        // Touches come through the RecyclerView's one OnTouchListener, replacing any other set on
        // it; the library adds an item touch listener instead.
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        K key = keyAt(e);
                        if (key != null && select(key)) gestureHandled = true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (!hasSelection()) return false;
                        K key = keyAt(e);
                        if (key == null) return false;
                        gestureHandled = isSelected(key) ? deselect(key) : select(key);
                        return gestureHandled;
                    }
                });
        // Sees every touch the RecyclerView itself receives, before its item touch listeners do.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) gestureHandled = false;
                detector.onTouchEvent(e);
                return gestureHandled;
            }
        });
    }

    private K keyAt(MotionEvent e) {
        ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
        return details == null ? null : details.getSelectionKey();
    }

    public void addObserver(SelectionObserver<K> observer) {
        observers.add(observer);
    }

    public Selection<K> getSelection() {
        return selection;
    }

    public boolean hasSelection() {
        return !selection.isEmpty();
    }

    public boolean isSelected(K key) {
        return selection.contains(key);
    }

    public boolean select(K key) {
        if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) return false;
        selection.keys.add(key);
        onItemStateChanged(key);
        notifySelectionChanged();
        return true;
    }

    public boolean deselect(K key) {
        if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) return false;
        selection.keys.remove(key);
        onItemStateChanged(key);
        notifySelectionChanged();
        return true;
    }

    public boolean clearSelection() {
        if (selection.isEmpty()) return false;
        List<K> cleared = new ArrayList<>(selection.keys);
        selection.keys.clear();
        for (K key : cleared) onItemStateChanged(key);
        notifySelectionChanged();
        return true;
    }

    private void onItemStateChanged(K key) {
        int position = keyProvider.getPosition(key);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // No payload is passed, where the library adds its selection-changed marker, so the
        // adapter gets a plain item change.
        if (adapter != null && position != RecyclerView.NO_POSITION) adapter.notifyItemChanged(position);
    }

    private void notifySelectionChanged() {
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) observer.onSelectionChanged();
    }

    public abstract static class SelectionObserver<K> {
        public void onSelectionChanged() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            // selectionId and storage are ignored, so the selection is not saved with instance
            // state as the library does.
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            return new SelectionTracker<>(recyclerView, keyProvider, detailsLookup, predicate);
        }
    }
}
