package pl.ixderia.app.repository.database;

final class DeleteEntryAction implements io.reactivex.b.a_2 {
    final RxCarrierDataRepositoryImpl repository;
    final long entryId;

    DeleteEntryAction(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl, long entryId) {
        this.repository = rxCarrierDataRepositoryImpl;
        this.entryId = entryId;
    }

    @Override
    public final void run() {
        // Passes entryId to unhideByCarrierId, which deletes the carrier_data_entry row with that
        // id.
        RxCarrierDataRepositoryImpl.getDatabase(this.repository).entryDao().unhideByCarrierId(this.entryId);
    }
}
