/*
 * Shows the tracking history of one parcel and serves as the screen that a ParcelResultPresenter
 * drives. onCreate binds the views and sets up both lists, swipe refresh and the reveal menu. It
 * then picks a tracking number from the intent extra, shared text or a link query, and either
 * binds a stored record from databaseRepository or asks the presenter to track the number. Public
 * methods such as displayCarrierData, showError, showSnackbar and the progress-dialog pair render
 * results. Menu, FAB, row-popup and dialog actions are forwarded to the presenter, whose current
 * CarrierData is read by most handlers and written to the saved state.
 */
package pl.ixderia.app.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import androidx.core.content.ContextCompat;
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.ixderia.app.MainActivity;
import pl.ixderia.app.R;
import pl.ixderia.app.adapter.ParcelInfoAdapter;
import pl.ixderia.app.base.BaseActivity;
import pl.ixderia.app.decoration.DividerItemDecoration;
import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.data.CarrierDataEntry;
import pl.ixderia.app.data.CarrierDataSettings;
import pl.ixderia.app.data.ParcelInfo;
import pl.ixderia.app.dialog.DeleteDialogFragment;
import pl.ixderia.app.dialog.EditSaveParcelDialogFragment;
import pl.ixderia.app.dialog.FilterDialogFragment;
import pl.ixderia.app.dialog.ProgressDialogFragment;
import pl.ixderia.app.dialog.ProtectionDatePickerDialog;
import pl.ixderia.app.extensions.ParcelItemMapper;
import pl.ixderia.app.presenter.ParcelResultPresenter;
import pl.ixderia.app.ui.result.adapter.DataEntriesAdapter;
import pl.ixderia.app.ui.entry.DataEntryListItem;
import pl.ixderia.app.util.ClipboardUtil;
import pl.ixderia.app.util.DeliveryDaysBackground;
import pl.ixderia.app.util.TimeUtils;

public class ParcelResultActivity extends BaseActivity implements OnFABMenuSelectedListener, RecyclerItemClickListener.ClickListener, RecyclerItemClickListener.LongClickListener, EditSaveParcelDialogFragment.OnEditSaveListener {

    /**
     * Built once in onCreate with this activity. Menu actions, dialogs and swipe refresh all
     * delegate to it, and handlers that call getCarrierData assume some data has already been
     * bound.
     */
    private ParcelResultPresenter presenter;

    /**
     * Created lazily by the first showProgressDialog and then reused, which is why
     * showProgressDialog checks isAdded before adding it again.
     */
    private ProgressDialogFragment progressDialog;

    /**
     * When several sources are present, the last one read in onCreate wins: the extra, then shared
     * text, then a link query. It is written to the saved state, but onCreate's restore path reads
     * only CARRIER_DATA.
     */
    private String trackingNumber = null;

    /**
     * True when the info list built from the last displayed data was empty, or after showError.
     * While true, the info FAB shows a toast instead of opening the panel.
     */
    private boolean noAdditionalInfo;

    @BindView(R.id.data_entries_list) RecyclerView mDataEntriesRecyclerView;
    @BindView(R.id.parcel_info_list) RecyclerView mParcelInfoRecyclerView;
    @BindView(R.id.fab_open_menu) FloatingActionButton mFabOpenMenu;
    @BindView(R.id.fab_info) FloatingActionButton mInfoFab;
    @BindView(R.id.fab_menu) FABRevealMenu mFabMenu;
    @BindView(R.id.fab_save) FloatingActionButton mFabSave;
    @BindView(R.id.toolbar_element) SubtitleCollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.view_coordinator) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.view_appbar) AppBarLayout appBarLayout;
    @BindView(R.id.toolbar_category_info) TextView toolbarCategoryInfo;
    @BindView(R.id.toolbar_elapsed_days_info) TextView toolbarElapsedDaysInfo;
    @BindView(R.id.toolbar_protection_time_info) TextView toolbarProtectionTimeInfo;
    @BindView(R.id.error_text) TextView parcelErrorText;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the mapped, filtered entries. onDataEntryMenu resolves a tapped position through it,
     * so positions refer to the filtered and sorted list, not to CarrierData's raw entries.
     */
    DataEntriesAdapter dataEntriesAdapter;
    /**
     * setupDataEntriesList assigns this, and setupInfoList then replaces it. Each RecyclerView
     * keeps its own instance through setLayoutManager, so after setup the field refers only to the
     * info list's manager.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Replaced by every showSnackbar call, so only the most recent snackbar stays referenced.
     */
    Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate start");
        setContentView(R.layout.activity_parcel_result);
        // View binding must happen before any setup call below, because the setup methods use the
        // @BindView fields.
        ButterKnife.bind(this);
        if (presenter == null) {
            presenter = new ParcelResultPresenter(this);
        }

        Toolbar toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdView mAdView = findViewById(R.id.ad_view_result);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        mAdView.loadAd(adRequestBuilder.build());
        // Both lists, refresh and the FAB menu are configured before any data is bound. The
        // restore branch and the asynchronous lookup can therefore both render into ready views.
        setupDataEntriesList();
        setupInfoList();
        setupSwipeRefresh();
        setupFabMenu();

        // On recreation with saved carrier data only that data is put back and the method returns early, so
        // the intent is not read again and no database lookup or network load is started.
        if (savedInstanceState != null && savedInstanceState.getSerializable("CARRIER_DATA") != null) {
            CarrierData carrierData = (CarrierData) savedInstanceState.getSerializable("CARRIER_DATA");
            if (carrierData != null) {
                presenter.bindCarrierData(carrierData);
            }
            return;
        } else {

            // createIntent stores this extra already upper-cased.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                trackingNumber = bundle.getString("TRACKING_NUMBER");
            }


            // Shared text replaces the extra and is used exactly as received, without
            // upper-casing.
            String sharedContent = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            if (sharedContent != null) {
                trackingNumber = sharedContent;
            }

            // A link may carry the tracking number under one of several query keys
            Uri uri = getIntent().getData();
            if (uri != null) {
                // Keys are tried in the written order; the first one present wins and is
                // upper-cased. For example, ?number=ab12&p1=x yields AB12. A link carrying none of
                // the keys opens MainActivity and closes this screen before any lookup starts.
                if (uri.getQueryParameter("track") != null) {
                    trackingNumber = uri.getQueryParameter("track").toUpperCase();
                } else if (uri.getQueryParameter("number") != null) {
                    trackingNumber = uri.getQueryParameter("number").toUpperCase();
                } else if (uri.getQueryParameter("numer") != null) {
                    trackingNumber = uri.getQueryParameter("numer").toUpperCase();
                } else if (uri.getQueryParameter("nums") != null) {
                    trackingNumber = uri.getQueryParameter("nums").toUpperCase();
                } else if (uri.getQueryParameter("p1") != null) {
                    trackingNumber = uri.getQueryParameter("p1").toUpperCase();
                } else {
                    startActivity(MainActivity.createIntent(this));
                    finish();
                    return;
                }
            }


            // The lookup runs on the io scheduler and delivers on the main thread, and it is
            // registered in the inherited disposable container. With the BiConsumer form of
            // subscribe, a failed lookup arrives with a null result, so both "not stored" and
            // "lookup error" lead to trackNumber.
            disposable.add(databaseRepository.getCarrierByNumber(trackingNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result, throwable) -> {
                        if (result != null) {
                            presenter.bindCarrierData(result);
                        } else {
                            presenter.trackNumber(trackingNumber);
                        }
                    }));
        }

        Timber.d("ParcelResultActivity Created");

    }

    private void setupFabMenu() {
        // Anchoring lets the reveal menu open from the open-menu FAB. Selections come back through
        // onMenuItemSelected because this activity is the listener.
        mFabMenu.bindAnchorView(mFabOpenMenu);
        mFabMenu.setOnFABMenuSelectedListener(this);
    }

    public void scrollToLastEntry() {
        // Relies on the adapter set in setupDataEntriesList. With 5 rows it scrolls to index 4,
        // and collapsing the app bar gives the list the full height.
        int lastPosition = mDataEntriesRecyclerView.getAdapter().getItemCount() - 1;
        mDataEntriesRecyclerView.scrollToPosition(lastPosition);
        appBarLayout.setExpanded(false);
    }

    public void openBarcodeActivity() {
        // Uses the presenter's current tracking number, not the trackingNumber field, so it
        // reflects any number change made later.
        startActivity(BarcodeActivity.Companion.createIntent(this, presenter.getCarrierData().getTrackingNumber()));
    }

    public void showInfoFab() {
        // postDelayed queues the show on the main thread 200 ms later, so the caller returns at
        // once and the FAB appears after pending UI work.
        mInfoFab.postDelayed(() -> mInfoFab.show(), 200);

    }

    public void showOpenMenuFab() {
        mFabOpenMenu.postDelayed(() -> mFabOpenMenu.show(), 200);

    }

    public void showSaveFab() {
        mFabSave.postDelayed(() -> mFabSave.show(), 200);

    }

    public void setSecondaryFabMenu() {
        // Swaps the reveal menu's items after 500 ms. If this and setDefaultFabMenu are both
        // called within the delay, the one posted last runs last and its menu stays.
        mFabMenu.postDelayed(() -> mFabMenu.setMenu(R.menu.parcel_result_fab_menu_2), 500);
    }

    public void setDefaultFabMenu() {
        mFabMenu.postDelayed(() -> mFabMenu.setMenu(R.menu.parcel_result_fab_menu), 500);
    }

    public void deleteParcel() {
        // Public deletion entry point; the FAB menu's delete item does not call this directly but
        // first shows DeleteDialogFragment.
        presenter.deleteParcel();
    }

    public void showEditDialog() {
        // Pre-fills the dialog with the current number and name, unlike saveCarrierDataClicked,
        // which passes an empty name.
        editCarrierEntry(presenter.getCarrierData().getTrackingNumber(), presenter.getCarrierData().getParcelName());
    }

    public void dismissProgressDialog() {
        // Releases the orientation lock set by showProgressDialog. Dismissing with state loss
        // allowed lets this still work after the activity has saved its state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    public void showProgressDialog() {
        // Locks the screen to its current orientation family, either way up, until
        // dismissProgressDialog restores SCREEN_ORIENTATION_USER.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment();
        }

        // The isAdded check stops repeated calls from adding the same fragment instance twice.
        // Note that commit, unlike the dismiss path, does not allow state loss.
        if (!progressDialog.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.add(progressDialog, "PROGRESS_DIALOG");
            ft.commit();
        }
    }

    @Override
    public void onMenuItemSelected(View view, int itemResource) {
        // Ids not listed here are ignored. Delete only opens a confirmation dialog, and move flips
        // the parcel between delivered and active through the presenter.
        switch (itemResource) {
            case R.id.fab_menu_refresh:
                presenter.refreshStatuses();
                break;
            case R.id.fab_menu_copy:
                presenter.copyTrackingNumber();
                break;
            case R.id.fab_menu_delete:

                DeleteDialogFragment.Companion.show(getSupportFragmentManager());
                break;
            case R.id.fab_menu_edit:
                showEditDialog();
                break;
            case R.id.fab_menu_protection_time:
                presenter.showDatePicker();
                break;
            case R.id.fab_menu_move:
                presenter.toggleDelivered();
                break;
            case R.id.fab_menu_show_code:
                openBarcodeActivity();
                break;
            case R.id.fab_menu_restore_hidden:
                presenter.restoreHiddenStatuses();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open reveal menu; only a press with the menu closed
        // leaves the screen.
        if (mFabMenu.isShowing()) {
            mFabMenu.closeMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // Supplies the filter and share actions handled in onOptionsItemSelected.
        inflater.inflate(R.menu.parcel_result_menu, menu);
        return true;

    }

    @Override
    public void onDestroy() {

        // The presenter is torn down before the superclass finishes destroying the activity.
        presenter.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.fab_info)
    public void onInfoFabClicked() {
        // showParcelInfo is true when the panel is currently visible, so this tap hides it.
        // Opening moves both menu FABs by fab_open_menu_translation_Y and the info FAB by
        // info_fab_translation_X, and switches the icon to a close sign. Closing moves them back
        // to 0.
        if (!noAdditionalInfo) {
            boolean showParcelInfo = mParcelInfoRecyclerView.getVisibility() == View.VISIBLE;
            TransitionManager.beginDelayedTransition(coordinatorLayout);
            mParcelInfoRecyclerView.setVisibility(showParcelInfo ? View.GONE : View.VISIBLE);
            mFabOpenMenu.animate().translationY(showParcelInfo ? 0.0f : getResources().getDimensionPixelOffset(R.dimen.fab_open_menu_translation_Y)).setDuration(500);
            mFabOpenMenu.animate().rotation(showParcelInfo ? -360f : 360f).setDuration(500);
            mFabSave.animate().translationY(showParcelInfo ? 0.0f : getResources().getDimensionPixelOffset(R.dimen.fab_open_menu_translation_Y)).setDuration(500);
            mFabSave.animate().rotation(showParcelInfo ? -360f : 360f).setDuration(500);
            mInfoFab.animate().translationX(showParcelInfo ? 0.0f : getResources().getDimensionPixelOffset(R.dimen.info_fab_translation_X)).setDuration(500);
            mInfoFab.setImageResource(showParcelInfo ? R.drawable.ic_info_outline_24dp : R.drawable.ic_close_white_24dp);
            mInfoFab.animate().rotation(showParcelInfo ? -180f : 180F).setDuration(500);
            // translationYBy is relative: opening shifts the badges by -40 px and closing by +40
            // px. The badges only return home if opens and closes alternate.
            toolbarElapsedDaysInfo.animate().translationYBy(showParcelInfo ? 40 : -40).setDuration(500);
            toolbarProtectionTimeInfo.animate().translationYBy(showParcelInfo ? 40 : -40).setDuration(500);
        } else {
            showToast(getString(R.string.parcel_result_toast_no_additional_info_about_parcel));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for handled ids and hands the rest to the superclass.
        switch (item.getItemId()) {
            // When action bar back button is pressed
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.filter_button:

                // The filter dialog receives the current settings and the presenter, and
                // displayCarrierData reads the same settings flags.
                showSettingsDialog(presenter.getCarrierData().getSettings());
                break;
            case R.id.share_button:

                presenter.shareParcel();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Timber.d("ParcelResultActivity onSaveInstanceState start");
        // Stores the presenter's whole CarrierData so that onCreate can rebind it without a new
        // lookup or network call.
        outState.putSerializable("CARRIER_DATA", presenter.getCarrierData());
        outState.putString("TRACKING_NUMBER", trackingNumber);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.fab_save)
    public void saveCarrierDataClicked() {
        // An empty name gives the user a blank field when saving a parcel for the first time.
        editCarrierEntry(presenter.getCarrierData().getTrackingNumber(), "");
    }

    public void setupDataEntriesList() {
        linearLayoutManager = new LinearLayoutManager(this);
        mDataEntriesRecyclerView.setHasFixedSize(true);
        mDataEntriesRecyclerView.setLayoutManager(linearLayoutManager);
        mDataEntriesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This activity is passed as both the click and the long-click listener; the resulting
        // callbacks are onDataEntryMenu and onDataEntryLongClick.
        mDataEntriesRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, mDataEntriesRecyclerView, this, this));
        mDataEntriesRecyclerView.addItemDecoration(new DividerItemDecoration(this));
        mDataEntriesRecyclerView.addOnScrollListener(new ScrollListener(this));
        // The adapter is set once here, and displayCarrierData later only replaces its items.
        dataEntriesAdapter = new DataEntriesAdapter(this);
        mDataEntriesRecyclerView.setAdapter(dataEntriesAdapter);
    }


    public void setupInfoList() {
        // No adapter is set here; displayCarrierData installs a new ParcelInfoAdapter each time it
        // runs.
        linearLayoutManager = new LinearLayoutManager(this);
        mParcelInfoRecyclerView.setHasFixedSize(true);
        mParcelInfoRecyclerView.setLayoutManager(linearLayoutManager);
        mParcelInfoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mParcelInfoRecyclerView.addItemDecoration(new DividerItemDecoration(this));
    }

    public void setupSwipeRefresh() {
        // Pull-to-refresh starts disabled; setRefreshEnabled(true) turns it on, and a pull then
        // calls refreshStatuses.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refreshStatuses());
    }

    public void closeFabMenu() {
        // Hides only the open-menu FAB, not the reveal menu itself.
        mFabOpenMenu.hide();
    }

    public void resetSaveFab() {
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mFabSave.getLayoutParams();
        // Clearing the anchor detaches the save FAB from the view it followed before it is hidden.
        p.setAnchorId(View.NO_ID);
        mFabSave.setLayoutParams(p);
        mFabSave.hide();
    }

    public void hideErrorText() {
        parcelErrorText.setVisibility(View.GONE);
    }

    public void setToolbarSubtitle(String subtitle) {
        collapsingToolbarLayout.setSubtitle(subtitle);
    }

    public void displayCarrierData(CarrierData carrierData) {

        // The preference decides whether the final sort is reversed.
        boolean descendingList = preferences.isRevertSorting();

        ArrayList<CarrierDataEntry> allEntries = carrierData.getEntries();
        ArrayList<CarrierDataEntry> visibleEntries = new ArrayList<>();
        CarrierDataSettings settings = carrierData.getSettings();
        // Entries are collected in groups: first the app's own notes, then each carrier name whose
        // settings flag is on. Hidden entries and entries with any other name are never shown. For
        // example, with entries [app note, "UPU" hidden, "Przewoźnik"] and showMainCarrier on, the
        // result is the app note and the Przewoźnik entry.
        if (!allEntries.isEmpty()) {
            for (int i = 0; i < allEntries.size(); i++) {
                if ((allEntries.get(i).getName().equals(getString(R.string.app_name)) ||
                        allEntries.get(i).getName().equals("Info") ||
                        allEntries.get(i).getName().equals("InfoApp")) &&
                        !allEntries.get(i).isHidden()) {
                    visibleEntries.add(allEntries.get(i));
                }
            }

            // Each of the three flag blocks rescans all entries for one exact name, so an entry
            // can be added at most once.
            if (settings.getShowMainCarrier()) {
                for (int i = 0; i < allEntries.size(); i++) {
                    if (allEntries.get(i).getName().equals("Przewo\u017anik") &&
                            !allEntries.get(i).isHidden()) {
                        visibleEntries.add(allEntries.get(i));
                    }
                }
            }

            if (settings.getShowPolishPost()) {
                for (int i = 0; i < allEntries.size(); i++) {
                    if (allEntries.get(i).getName().equals("Poczta Polska") &&
                            !allEntries.get(i).isHidden()) {
                        visibleEntries.add(allEntries.get(i));
                    }
                }
            }
            if (settings.getShowUpu()) {
                for (int i = 0; i < allEntries.size(); i++) {
                    if (allEntries.get(i).getName().equals("UPU") &&
                            !allEntries.get(i).isHidden()) {
                        visibleEntries.add(allEntries.get(i));
                    }
                }
            }
            // Sorting uses CarrierDataEntry's natural order, so the grouping order above has no
            // effect on the final list.
            if (descendingList) {
                Collections.sort(visibleEntries, Collections.reverseOrder());
            } else {
                Collections.sort(visibleEntries);
            }
        } else {
            // With no entries at all, a single unsorted placeholder is shown: the app name, time 0
            // and the no-entries message.
            CarrierDataEntry emptyEntry = new CarrierDataEntry();
            emptyEntry.setName(getString(R.string.app_name));
            emptyEntry.setTime(0L);
            emptyEntry.setStatus(getString(R.string.parcel_result_no_entries_info));
            visibleEntries.add(emptyEntry);
        }
        // Any earlier error text is cleared because real data is now shown.
        hideErrorText();
        setCategoryInfo(carrierData.isDelivered());
        setElapsedDaysInfo(carrierData);
        setProtectionTimeInfo(carrierData);
        dataEntriesAdapter.setItems(ParcelItemMapper.INSTANCE.toParcelItems(visibleEntries));
        // An empty info list makes the info FAB show a toast instead of opening an empty panel.
        noAdditionalInfo = buildParcelInfoList(carrierData).isEmpty();
        mParcelInfoRecyclerView.setAdapter(new ParcelInfoAdapter(buildParcelInfoList(carrierData)));
    }

    @Override
    public void onDataEntryMenu(View v, int position) {
        // Fetched before the popup opens; both actions use this snapshot's id, time and status.
        DataEntryListItem currentEntry = dataEntriesAdapter.getItem(position);
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.inflate(R.menu.data_entry_menu);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.hide_entry:
                    // Hiding is done by the entry id, not by position, so it still targets the
                    // right entry after the list is re-sorted.
                    presenter.hideEntry(currentEntry.getId());
                    break;
                case R.id.copy_entry:
                    // The copied text is the time and status joined by one space.
                    ClipboardUtil.INSTANCE.copyToClipboard(context, currentEntry.getTime() + " " + currentEntry.getStatus());
                    showToast(context.getString(R.string.parcel_result_status_copied_toast));
                    break;
            }
            return false;
        });
        // The popup is not shown once the activity is finishing.
        if (!isFinishing()) {
            popupMenu.show();
        }
    }

    public void setCategoryInfo(boolean isDelivered) {
        // Both the label and the colour follow the delivered flag: delivered parcels get the
        // delivered label and background, others the active ones.
        toolbarCategoryInfo.setText(isDelivered ? getString(R.string.parcel_category_delivered) : getString(R.string.parcel_category_active));
        toolbarCategoryInfo.setBackground(ContextCompat.getDrawable(this, !isDelivered ? R.drawable.active_text_background : R.drawable.delivered_text_background));
    }

    public void setRefreshEnabled(boolean isEnable) {
        // Passing false shows the spinner and blocks new pulls, meaning the screen is busy.
        // Passing true stops the spinner and allows pulls again.
        swipeRefreshLayout.setRefreshing(!isEnable);
        swipeRefreshLayout.setEnabled(isEnable);
    }

    public void setElapsedDaysInfo(CarrierData carrierData) {
        boolean isDelivered = carrierData.isDelivered();
        // The count covers only business days when the corresponding preference is set.
        long elapsedDays = carrierData.getElapsedDays(preferences.isElapsedDaysCounterOnlyBusiness());
        // The result has the form "label: N unit", using the singular word only for exactly 1. For
        // example, a delivered parcel with 1 day reads "<delivered in>: 1 <day>", and one with 3
        // uses the plural.
        String infoText = (isDelivered ? getString(R.string.parcel_result_toolbar_delivered_in)
                : getString(R.string.parcel_result_toolbar_sent)) + ": " + elapsedDays + " " +
                (elapsedDays == 1 ? getString(R.string.day) : getString(R.string.days));
        toolbarElapsedDaysInfo.setText(infoText);
        // Delivered parcels always get the delivered background; otherwise DeliveryDaysBackground
        // picks a background from the day count.
        toolbarElapsedDaysInfo.setBackground(ContextCompat.getDrawable(this,
                isDelivered ? R.drawable.delivered_text_background : DeliveryDaysBackground.INSTANCE.getDaysCounterBackground(this, elapsedDays)));

    }

    public List<ParcelInfo> buildParcelInfoList(CarrierData carrierData) {
        // Each non-empty field adds one row, in a fixed order, so an empty result means the parcel
        // has no extra details.
        List<ParcelInfo> infoList = new ArrayList<>();

        if (!carrierData.getSourceCountry().isEmpty()) {
            infoList.add(new ParcelInfo(getString(R.string.parcel_result_info_source_country), carrierData.getSourceCountry()));
        }
        if (!carrierData.getDestinationCountry().isEmpty()) {
            infoList.add(new ParcelInfo(getString(R.string.parcel_result_info_destination_country), carrierData.getDestinationCountry()));
        }
        if (!carrierData.getDestinationPost().isEmpty()) {
            infoList.add(new ParcelInfo(getString(R.string.parcel_result_info_destination_post), carrierData.getDestinationPost()));
        }
        if (!carrierData.getPayment().isEmpty()) {
            infoList.add(new ParcelInfo(getString(R.string.parcel_result_info_payment), carrierData.getPayment()));
        }
        // A protection time of 0 means none is set. Otherwise the row shows the formatted date
        // plus the day count from daysBetween, measured from the current time in seconds.
        if (carrierData.getProtectionTime() != 0) {

            long protectionDaysMilis = TimeUtils.Companion.daysBetween(TimeUtils.Companion.currentTimeSeconds(), carrierData.getProtectionTime());
            String days = protectionDaysMilis == 1 ? getString(R.string.day) : getString(R.string.days);
            infoList.add(new ParcelInfo(getString(R.string.parcel_result_fab_menu_protection_time), TimeUtils.Companion.formatDate(carrierData.getProtectionTime()) + " (" + protectionDaysMilis + " " + days + ")"));
        }

        return infoList;
    }

    public void setToolbarTitle(String text) {
        // For example, a 21-character title gets the small collapsed and medium expanded styles,
        // while a title of 20 characters or fewer keeps the default styles.
        if (text.length() > 20) {
            collapsingToolbarLayout.setCollapsedTitleTextAppearance(android.R.style.TextAppearance_Small);
            collapsingToolbarLayout.setExpandedTitleTextAppearance(android.R.style.TextAppearance_Medium);

        } else {
            collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
            collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.TextAppearance_Design_CollapsingToolbar_Expanded);
        }
        collapsingToolbarLayout.setTitle(text);
    }

    private void editCarrierEntry(String trackingNumber, String parcelName) {
        // The presenter is passed to the dialog as well, while this activity also implements
        // OnEditSaveListener and forwards onSaveParcel to the presenter.
        EditSaveParcelDialogFragment.Companion.show(getSupportFragmentManager(), trackingNumber, parcelName, presenter);
    }

    @Override
    public void onDataEntryLongClick(View v, int position) {

    }

    public void setProtectionTimeInfo(CarrierData carrierData) {
        boolean isDelivered = carrierData.isDelivered();
        boolean hasProtectionTimeInfo = !(carrierData.getProtectionTime() == 0);
        // INVISIBLE keeps the badge's space in the toolbar layout. The badge is shown only when a
        // protection time is set and the parcel is not yet delivered.
        toolbarProtectionTimeInfo.setVisibility(isDelivered || !hasProtectionTimeInfo ? View.INVISIBLE : View.VISIBLE);
        // When the badge is hidden, its text and background are left as they were.
        if (hasProtectionTimeInfo && !isDelivered) {
            long protectionDaysMilis = TimeUtils.Companion.daysBetween(TimeUtils.Companion.currentTimeSeconds(), carrierData.getProtectionTime());
            String protectionTimeInfo = getString(R.string.parcel_result_toolbar_protection) + ": " + protectionDaysMilis + " " +
                    (protectionDaysMilis == 1 ? getString(R.string.day) : getString(R.string.days));
            toolbarProtectionTimeInfo.setText(protectionTimeInfo);
            // DeliveryDaysBackground picks the background from the remaining day count.
            toolbarProtectionTimeInfo.setBackground(ContextCompat.getDrawable(this, DeliveryDaysBackground.INSTANCE.getOverdueCounterBackground(this, protectionDaysMilis)));
        }
    }

    @Override
    public void onSaveParcel(String trackingNumber, String name) {
        // Receives the edit/save dialog's result through OnEditSaveListener and passes it on to
        // the presenter unchanged.
        presenter.onSaveParcel(trackingNumber, name);
    }

    public void showSettingsDialog(CarrierDataSettings settings) {
        // The presenter is handed to the dialog, so the chosen filters go to the presenter rather
        // than back to this activity.
        FilterDialogFragment.Companion.show(getSupportFragmentManager(), settings, presenter);
    }

    public void showEntryDateDialog(long time) {
        // The picker starts from the given time and reports to the presenter.
        ProtectionDatePickerDialog.Companion.show(getSupportFragmentManager(), time, presenter);
    }

    public void changeNumber(String newTrackingNumber, Long entryId) {
        // Only delegates to the presenter; the entry id selects which stored entry the new number
        // applies to.
        presenter.changeNumber(newTrackingNumber, entryId);
    }

    public void showSnackbar(String text, int drawableRes) {
        snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        // A drawable resource of 0 means a text-only snackbar. Otherwise the icon goes to the left
        // of the text, which is centred and allowed up to 3 lines.
        if (drawableRes != 0) {
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
            textView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.snackbar_icon_padding));
            textView.setMaxLines(3);
            textView.setGravity(Gravity.CENTER);
        }
        snackbar.show();
    }

    public void showError(String errorMessage) {
        // Setting the flag makes the info FAB show a toast while the error is visible.
        // displayCarrierData recomputes the flag and hides the error text.
        noAdditionalInfo = true;
        parcelErrorText.setVisibility(View.VISIBLE);
        parcelErrorText.setText(errorMessage);
    }

    public static Intent createIntent(Context context, String trackingNumber) {
        Bundle b = new Bundle();
        // The number must be non-null because it is upper-cased here.
        b.putString("TRACKING_NUMBER", trackingNumber.toUpperCase());
        Intent i = new Intent(context, ParcelResultActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtras(b);
        return i;
    }


}
