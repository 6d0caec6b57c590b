/*
 * Switch-map function that ignores its string argument and returns the database helper's
 * pending-parcels LiveData.
 */
package pl.ixderia.app.ui.parcellist;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import java.util.List;

import pl.ixderia.app.base.BaseViewModel;
import pl.ixderia.app.data.CarrierData;

final class PendingParcelsMapper implements Function<String, LiveData<List<CarrierData>>> {
    final BaseViewModel owner;

    PendingParcelsMapper(BaseViewModel query) {
        owner = query;
    }

    @Override
    public final LiveData<List<CarrierData>> apply(String str) {
        return owner.getDbHelper().getPendingParcels();
    }
}
