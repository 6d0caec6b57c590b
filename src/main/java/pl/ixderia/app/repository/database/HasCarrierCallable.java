package pl.ixderia.app.repository.database;

import java.util.concurrent.Callable;

final class HasCarrierCallable implements Callable<Boolean> {
    final RxCarrierDataRepositoryImpl repository;
    final String str;

    HasCarrierCallable(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl, String str) {
        this.repository = rxCarrierDataRepositoryImpl;
        this.str = str;
    }

    @Override
    public final Boolean call() {
        // Passes str to carrierDataExist as given, with no trimming or null check here.
        return RxCarrierDataRepositoryImpl.getDatabase(this.repository).carrierDataDao().carrierDataExist(this.str);
    }
}
