// Stands for androidx.recyclerview:recyclerview-selection's StorageStrategy (the library is not served):
// own small replacement with only the members this app uses. This replacement keeps the selection in memory only.
package androidx.recyclerview.selection;

public abstract class StorageStrategy<K> {
    private final Class<K> type;

    StorageStrategy(Class<K> type) {
        this.type = type;
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<Long>(Long.class) {
        };
    }
}
