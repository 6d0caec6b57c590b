package pl.ixderia.app.ui.parcellist;

import androidx.lifecycle.LiveData;

import java.util.List;

import pl.ixderia.app.data.CarrierData;

/**
 * The String key is ignored; every call returns the repository's archived parcels.
 */
final class ArchivedParcelsMapper implements b.b.a.c.a_2 {
    final ParcelListQuery owner;

    ArchivedParcelsMapper(ParcelListQuery query) {
        owner = query;
    }

    public final LiveData<List<CarrierData>> apply(String str) {
        return owner.outer.getRepository().getArchivedParcels();
    }

    /**
     * Untyped bridge method. A non-String argument throws ClassCastException.
     */
    @Override
    public Object apply(Object value) {
        return apply((String) value);
    }
}
