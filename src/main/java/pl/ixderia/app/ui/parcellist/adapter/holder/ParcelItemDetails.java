package pl.ixderia.app.ui.parcellist.adapter.holder;

import b.n.a.s;

/**
 * Exposes a view holder's position and Long key to the selection tracker.
 */
public final class ParcelItemDetails extends s.ItemDetails<Long> {

    final CarrierDataViewHolder item;

    ParcelItemDetails(CarrierDataViewHolder carrierViewHolder) {
        item = carrierViewHolder;
    }

    @Override
    public int getPosition() {
        return item.getItemPosition();
    }

    @Override
    public Long getSelectionKey() {
        return item.getItemKey();
    }
}
