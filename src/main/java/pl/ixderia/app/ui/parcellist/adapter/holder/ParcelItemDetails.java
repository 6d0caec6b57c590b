/*
 * Tells the RecyclerView selection library where a row sits and which key selects it, both read
 * from the bound view holder.
 */
package pl.ixderia.app.ui.parcellist.adapter.holder;

import androidx.recyclerview.selection.ItemDetailsLookup;

public final class ParcelItemDetails extends ItemDetailsLookup.ItemDetails<Long> {

    final CarrierDataViewHolder item;

    ParcelItemDetails(CarrierDataViewHolder carrierViewHolder) {
        item = carrierViewHolder;
    }

    @Override
    public int getPosition() {
        // Returns NO_POSITION (-1) if the holder is not currently bound to an adapter position.
        return item.getAdapterPosition();
    }

    @Override
    public Long getSelectionKey() {
        return item.getItemId();
    }
}
