/*
 * Declares the remote carrier calls as RxJava Singles: a list by import id, one carrier by
 * tracking number, and an export of a list that yields an ExportApiResponse. The four default
 * methods each delegate to one of the three abstract calls, so an implementation needs only those
 * three.
 */
package pl.ixderia.app.repository.remote;

import io.reactivex.Single;

import java.util.List;

import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.repository.remote.model.ExportApiResponse;

public interface CarrierApi {
    Single<List<CarrierData>> fetchCarriers(String importId);

    Single<CarrierData> fetchCarrier(String trackingNumber);

    Single<ExportApiResponse> exportCarriers(List<CarrierData> carriers);

    // The same calls under the names their callers use.
    default Single<CarrierData> fetch(String trackingNumber) {
        return fetchCarrier(trackingNumber);
    }

    default Single<CarrierData> fetchCarrierData(String trackingNumber) {
        return fetchCarrier(trackingNumber);
    }

    default Single<List<CarrierData>> importDataList(String importId) {
        return fetchCarriers(importId);
    }

    default Single<ExportApiResponse> exportDataList(List<CarrierData> carriers) {
        return exportCarriers(carriers);
    }
}
