/*
 * Pushes each emitted Integer into the view model's count LiveData through setValue, which
 * LiveData only allows on the main thread.
 */
package pl.ixderia.app.ui.importexport;

final class UnreadCountConsumer<T> implements io.reactivex.functions.Consumer<Integer> {
    final ImportExportViewModel owner;

    UnreadCountConsumer(ImportExportViewModel importExportViewModel) {
        owner = importExportViewModel;
    }

    @Override
    public final void accept(Integer num) {
        owner.getCount().setValue(num);
    }
}
