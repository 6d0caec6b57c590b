package pl.ixderia.app.util;

import io.reactivex.Completable;

import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.data.CarrierDataCompareResult;
import pl.ixderia.app.data.UpdateInfo;

/**
 * Reactive access to the update process and its state.
 */
public interface UpdateRepository {
    Completable updateCarriers();

    boolean isUpdateAvailable();

    androidx.lifecycle.MutableLiveData<UpdateInfo> getUpdateInfo();

    /**
     * notifyOnChange is passed through to the comparison for this carrier.
     */
    io.reactivex.Single<CarrierDataCompareResult> compareCarrier(CarrierData carrier, boolean notifyOnChange);
}
