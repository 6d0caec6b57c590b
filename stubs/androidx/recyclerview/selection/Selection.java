// Stands for androidx.recyclerview:recyclerview-selection's Selection (the library is not served):
// own small replacement with only the members this app uses.
package androidx.recyclerview.selection;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** The selected keys, in the order they were selected. */
public class Selection<K> implements Iterable<K> {
    /**
     * Primary keys only; the library's Selection also counts provisional ones.
     */
    final Set<K> keys = new LinkedHashSet<>();

    public int size() {
        return keys.size();
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public boolean contains(K key) {
        return keys.contains(key);
    }

    @Override
    public Iterator<K> iterator() {
        return java.util.Collections.unmodifiableSet(keys).iterator();
    }
}
