/*
 * Answers whether carrierDataExist reports a carrier for str, reaching the DAO through
 * LiveCarrierDataRepositoryImpl.getDatabase with the held repository. The Boolean is returned
 * unchanged.
 */
package pl.ixderia.app.repository.database;

import java.util.concurrent.Callable;

final class HasCarrierInRepositoryCallable implements Callable<Boolean> {
    final LiveCarrierDataRepositoryImpl repository;
    final String str;

    HasCarrierInRepositoryCallable(LiveCarrierDataRepositoryImpl liveCarrierDataRepositoryImpl, String str) {
        this.repository = liveCarrierDataRepositoryImpl;
        this.str = str;
    }

    @Override
    public final Boolean call() {
        return LiveCarrierDataRepositoryImpl.getDatabase(this.repository).carrierDataDao().carrierDataExist(this.str);
    }
}
