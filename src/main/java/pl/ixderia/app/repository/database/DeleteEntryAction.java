package pl.ixderia.app.repository.database;

final class DeleteEntryAction implements io.reactivex.functions.Action {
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
