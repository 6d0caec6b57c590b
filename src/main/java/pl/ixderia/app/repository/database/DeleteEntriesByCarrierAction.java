/*
 * RxJava Action that deletes the carrier with carrierId when run. The id is fixed at construction,
 * so each instance performs one delete.
 */
package pl.ixderia.app.repository.database;

import io.reactivex.functions.Action;

final class DeleteEntriesByCarrierAction implements Action {
    final RxCarrierDataRepositoryImpl repository;
    final long carrierId;

    DeleteEntriesByCarrierAction(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl, long carrierId) {
        this.repository = rxCarrierDataRepositoryImpl;
        this.carrierId = carrierId;
    }

    @Override
    public final void run() {
        // Deletes the carrier row; ON DELETE CASCADE removes its entries.
        RxCarrierDataRepositoryImpl.getDatabase(this.repository).carrierDataDao().deleteCarrierData(this.carrierId);
    }
}
