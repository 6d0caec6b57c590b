package pl.ixderia.app.repository.database;

final class DeleteEntriesByCarrierAction implements io.reactivex.b.a_2 {
    final RxCarrierDataRepositoryImpl repository;
    final long carrierId;

    DeleteEntriesByCarrierAction(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl, long carrierId) {
        this.repository = rxCarrierDataRepositoryImpl;
        this.carrierId = carrierId;
    }

    @Override
    public final void run() {
        // Runs hideById with carrierId, which executes HideEntryStatement.
        RxCarrierDataRepositoryImpl.getDatabase(this.repository).entryDao().hideById(this.carrierId);
    }
}
