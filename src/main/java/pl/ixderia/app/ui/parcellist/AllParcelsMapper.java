package pl.ixderia.app.ui.parcellist;

import androidx.lifecycle.LiveData;

import java.util.List;

import pl.ixderia.app.data.CarrierData;

/**
 * The String key is ignored; every call returns the repository's full parcel list.
 */
final class AllParcelsMapper implements b.b.a.c.a_2 {
    final ParcelListQuery owner;

    AllParcelsMapper(ParcelListQuery query) {
        owner = query;
    }

    public final LiveData<List<CarrierData>> apply(String str) {
        return owner.outer.getRepository().getAllParcels();
    }

    /**
     * Untyped bridge method. A non-String argument throws ClassCastException.
     */
    @Override
    public Object apply(Object value) {
        return apply((String) value);
    }
}
