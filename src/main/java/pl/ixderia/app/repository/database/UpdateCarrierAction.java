/*
 * Writes only the carrier's own fields through updateCarrierData after mapping with
 * toCarrierDataDb. The entries in the CarrierData are not written, unlike ReplaceCarrierAction,
 * which inserts them.
 */
package pl.ixderia.app.repository.database;

import io.reactivex.functions.Action;

import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.extensions.CarrierDataMapper;

final class UpdateCarrierAction implements Action {
    final CarrierData carrier;
    final RxCarrierDataRepositoryImpl repository;

    UpdateCarrierAction(RxCarrierDataRepositoryImpl rxCarrierDataRepositoryImpl, CarrierData carrierData) {
        this.repository = rxCarrierDataRepositoryImpl;
        this.carrier = carrierData;
    }

    @Override
    public final void run() {
        RxCarrierDataRepositoryImpl.getDatabase(this.repository).carrierDataDao().updateCarrierData(CarrierDataMapper.toCarrierDataDb(this.carrier));
    }
}
