package pl.ixderia.app.repository.database;

import io.reactivex.functions.Action;

final class DeleteEntryAction implements Action {
    final RxCarrierDataRepositoryImpl repository;
    final long entryId;

    DeleteEntryAction(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl, long entryId) {
        this.repository = rxCarrierDataRepositoryImpl;
        this.entryId = entryId;
    }

    @Override
    public final void run() {
        // Passes entryId to deleteById, which deletes the carrier_data_entry row with that id.
        RxCarrierDataRepositoryImpl.getDatabase(this.repository).entryDao().deleteById(this.entryId);
    }
}
