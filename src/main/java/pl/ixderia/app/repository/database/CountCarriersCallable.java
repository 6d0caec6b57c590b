/*
 * Returns the carrier DAO's unreadCount() when called, reaching the DAO through
 * RxCarrierDataRepositoryImpl.getDatabase with the held repository.
 */
package pl.ixderia.app.repository.database;

import java.util.concurrent.Callable;

final class CountCarriersCallable implements Callable<Integer> {
    final RxCarrierDataRepositoryImpl repository;

    CountCarriersCallable(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl) {
        this.repository = rxCarrierDataRepositoryImpl;
    }

    @Override
    public final Integer call() {
        return RxCarrierDataRepositoryImpl.getDatabase(this.repository).carrierDataDao().unreadCount();
    }
}
