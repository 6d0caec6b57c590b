/*
 * Declares the update operations: a Completable run over carriers, an availability check, update
 * info held in MutableLiveData, and a comparison of one carrier that delivers its result as a
 * Single.
 */
package pl.ixderia.app.util;

import io.reactivex.Completable;
import io.reactivex.Single;
import androidx.lifecycle.MutableLiveData;

import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.data.CarrierDataCompareResult;
import pl.ixderia.app.data.UpdateInfo;

public interface UpdateRepository {
    Completable updateCarriers();

    boolean isUpdateAvailable();

    MutableLiveData<UpdateInfo> getUpdateInfo();

    /**
     * notifyOnChange is passed through to the comparison for this carrier.
     */
    Single<CarrierDataCompareResult> compareCarrier(CarrierData carrier, boolean notifyOnChange);
}
