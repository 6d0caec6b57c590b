package pl.ixderia.app.ui.parcellist;

import android.view.MenuItem;

import androidx.lifecycle.Observer;

import java.util.List;

import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem;

final class ParcelListObserver<T> implements Observer<List<CarrierDataListItem>> {
    final ParcelListFragment owner;

    ParcelListObserver(ParcelListFragment parcelListFragment) {
        owner = parcelListFragment;
    }

    /**
     * The list must not be null. Its size goes into the title, so 5 items give a format argument
     * of 5.
     */
    @Override
    public final void onChanged(List<CarrierDataListItem> list) {
        ParcelListFragment.getActionBar(owner).b((CharSequence) owner.getString(owner.getTitleResId(), new Object[]{Integer.valueOf(list.size())}));
        owner.getAdapter2().b(list);
        // An expanded search view is collapsed once new results have been shown.
        MenuItem searchItem = ParcelListFragment.getSearchMenuItem(owner);
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
        }
    }
}
