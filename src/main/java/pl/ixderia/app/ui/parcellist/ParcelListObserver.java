/*
 * Refreshes the parcel list screen whenever the item list changes: it sets the action bar title,
 * hands the items to the adapter, and closes an open search view.
 */
package pl.ixderia.app.ui.parcellist;

import android.view.MenuItem;

import androidx.lifecycle.Observer;

import java.util.List;

import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem;

final class ParcelListObserver<T> implements Observer<List<CarrierDataListItem>> {
    final ParcelsListFragment owner;

    ParcelListObserver(ParcelsListFragment parcelListFragment) {
        owner = parcelListFragment;
    }

    @Override
    public final void onChanged(List<CarrierDataListItem> list) {
        // The title resource is formatted with the item count, so a list of 3 items fills the
        // title's placeholder with 3.
        owner.getMainActivity().getSupportActionBar().setTitle(owner.getString(owner.getTitleResId(), list.size()));
        owner.getAdapter().setItems(list);
        MenuItem searchItem = owner.getSearchMenuItem();
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
        }
    }
}
