// Stands for androidx.recyclerview:recyclerview-selection's SelectionPredicates (the library is not served):
// own small replacement with only the members this app uses.
package androidx.recyclerview.selection;

public final class SelectionPredicates {
    private SelectionPredicates() {
    }

    /** Any item may be selected or deselected, several at once. */
    public static <K> SelectionTracker.SelectionPredicate<K> createSelectAnything() {
        return new SelectionTracker.SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }
        };
    }
}
