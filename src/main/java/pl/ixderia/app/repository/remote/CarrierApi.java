package pl.ixderia.app.repository.remote;

import io.reactivex.o;

import java.util.List;

import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.repository.remote.model.ExportApiResponse;

/**
 * Remote calls; each result comes back as a reactive stream.
 */
public interface CarrierApi {
    o<List<CarrierData>> fetchCarriers(String token);

    /**
     * Looks up one carrier by its tracking number.
     */
    o<CarrierData> fetchCarrier(String trackingNumber);

    o<ExportApiResponse> exportCarriers(List<CarrierData> carriers);
}
