package pl.ixderia.app.ui.parcellist;

import androidx.lifecycle.LiveData;

import java.util.List;

import pl.ixderia.app.data.CarrierData;

/**
 * The String key is ignored; every call returns the repository's pending parcels.
 */
final class PendingParcelsMapper implements b.b.a.c.a_2 {
    final ParcelListQuery owner;

    PendingParcelsMapper(ParcelListQuery query) {
        owner = query;
    }

    public final LiveData<List<CarrierData>> apply(String str) {
        return owner.outer.getRepository().getPendingParcels();
    }

    /**
     * Untyped bridge method. A non-String argument throws ClassCastException.
     */
    @Override
    public Object apply(Object value) {
        return apply((String) value);
    }
}
