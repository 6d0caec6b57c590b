/*
 * Wraps unhideByCarrierId for a fixed carrierId so it can run as a Callable. The row count from
 * executeUpdateDelete is boxed and returned, and it is 0 when no row matched.
 */
package pl.ixderia.app.repository.database;

import java.util.concurrent.Callable;

final class UpdateEntryCallable implements Callable<Integer> {
    final RxCarrierDataRepositoryImpl repository;
    final long carrierId;

    UpdateEntryCallable(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl, long carrierId) {
        this.repository = rxCarrierDataRepositoryImpl;
        this.carrierId = carrierId;
    }

    @Override
    public final Integer call() {
        // Returns the int from unhideByCarrierId, which executes UnhideEntriesStatement with
        // carrierId bound.
        return RxCarrierDataRepositoryImpl.getDatabase(this.repository).entryDao().unhideByCarrierId(this.carrierId);
    }
}
