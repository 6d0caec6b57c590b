package pl.ixderia.app.util;

import io.reactivex.a_2;

import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.data.CarrierDataCompareResult;
import pl.ixderia.app.data.UpdateInfo;

/**
 * Reactive access to the update process and its state.
 */
public interface UpdateRepository {
    a_2 updateCarriers();

    boolean isUpdateAvailable();

    androidx.lifecycle.s<UpdateInfo> getUpdateInfo();

    /**
     * forceUpdate is passed through to the comparison for this carrier.
     */
    io.reactivex.o<CarrierDataCompareResult> compareCarrier(CarrierData carrier, boolean forceUpdate);
}
