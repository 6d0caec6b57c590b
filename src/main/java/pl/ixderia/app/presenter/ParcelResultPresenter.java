/*
 * Presenter behind the parcel result screen: it holds one CarrierData plus a saved flag and routes
 * user actions to the local store, the remote fetcher and the update manager, pushing results back
 * to the view on the main thread. trackNumber starts an unsaved parcel and fetches it;
 * ParcelLoadObserver then calls bindCarrierData, which asks the store whether the number exists
 * and sets saved, switching the screen between its saved and unsaved layouts. Date, filter and
 * number changes are written to the store only when saved is true, and onSaveParcel inserts when
 * it is false and updates otherwise. destroy cancels everything added to disposables and detaches
 * the view.
 */
package pl.ixderia.app.presenter;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.crashlytics.android.Crashlytics;

import java.util.Calendar;

import timber.log.Timber;

import pl.ixderia.app.R;
import pl.ixderia.app.base.BaseActivity;
import pl.ixderia.app.base.BaseComponent;
import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.data.CarrierDataCompareResult;
import pl.ixderia.app.data.CarrierDataEntry;
import pl.ixderia.app.data.CarrierDataSettings;
import pl.ixderia.app.dialog.EditSaveParcelDialogFragment;
import pl.ixderia.app.dialog.FilterDialogFragment;
import pl.ixderia.app.util.ClipboardUtil;
import pl.ixderia.app.util.TimeUtils;
import pl.ixderia.app.view.ParcelResultActivity;

public class ParcelResultPresenter extends BaseComponent
    implements DatePickerDialog.OnDateSetListener,
        FilterDialogFragment.OnFilterListener,
        EditSaveParcelDialogFragment.OnEditSaveListener {

  /**
   * The parcel on screen; replaced by trackNumber, bindCarrierData and reloadParcel, and changed
   * in place by the edit actions before they write it back.
   */
  private CarrierData carrierData;
  /**
   * True once the parcel is known to be stored locally; set from hasCarrier in bindCarrierData and
   * after a successful insert, and onSaveParcel uses it to choose insert or update.
   */
  private boolean saved;

  /**
   * Read directly by the observer classes in this package; destroy sets it to null, so callbacks
   * look it up before use.
   */
  ParcelResultActivity view;

  public ParcelResultPresenter(ParcelResultActivity view) {
    this.view = view;
    disposables = new CompositeDisposable();
  }

  /**
   * Inserts the parcel as a new record, first adding a saved-in-app entry when that preference is
   * on, then marks it saved and switches the view to the saved layout.
   */
  private void addParcel(String number, String name) {
    if (preferences.isAddSaveStatus()) {
      // Integer division turns milliseconds into whole seconds, e.g. 1,700,000,000,123 becomes
      // 1,700,000,000, the unit used for stored times.
      long currentTime = Calendar.getInstance().getTimeInMillis() / 1000L;
      CarrierDataEntry entry =
          new CarrierDataEntry(
              0L,
              0,
              "InfoApp",
              currentTime,
              application.getString(R.string.saved_in_app_entry),
              false);
      // The entry is added only when isAddSaveStatus is on, so it is persisted together with the
      // parcel by the insert below.
      carrierData.addEntry(entry);
    }
    // The number is upper-cased before storing, so ab123 is saved as AB123.
    carrierData.setTrackingNumber(number.toUpperCase());
    carrierData.setParcelName(name);
    disposables.add(
        localStore
            .insertCarrier(carrierData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                id -> {
                  // The row id returned by the insert is kept so later update, delete and restore
                  // calls address this record.
                  saved = true;
                  carrierData.setId(id);
                  ParcelResultActivity view = this.view;
                  if (view != null) {
                    reloadParcel();
                    view.resetSaveFab();
                    view.showOpenMenuFab();
                    view.setDefaultFabMenu();
                    view.setToolbarTitle(carrierData.getParcelName());
                    view.setToolbarSubtitle(carrierData.getTrackingNumber());
                    view.showSnackbar(
                        application.getString(R.string.toast_saved_successfully),
                        R.drawable.content_save_24dp_night);
                    view.setRefreshEnabled(true);
                  }
                }));
  }

  /**
   * Writes the edited number and name of an already stored parcel; the subtitle shows the number
   * as typed, not the upper-cased value that was saved.
   */
  private void updateParcel(String number, String name) {
    carrierData.setTrackingNumber(number.toUpperCase());
    carrierData.setParcelName(name);
    disposables.add(
        localStore
            .updateCarrier(carrierData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> {
                  ParcelResultActivity view = this.view;
                  if (view != null) {
                    view.setToolbarTitle(carrierData.getParcelName());
                    view.setToolbarSubtitle(number);
                    view.showSnackbar(
                        application.getString(R.string.toast_saved_successfully),
                        R.drawable.information_variant_white_24dp);
                  }
                }));
  }

  /**
   * Reads the parcel back by tracking number and redisplays it, replacing the in-memory copy with
   * the stored one.
   */
  private void reloadParcel() {
    disposables.add(
        localStore
            .getCarrierByNumber(carrierData.getTrackingNumber())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                (loadedData, error) -> {
                  // In this BiConsumer form any error arrives with loadedData null, so a failed
                  // read closes the screen.
                  if (loadedData == null) {
                    view.onBackPressed();
                  } else {
                    carrierData = loadedData;
                    view.displayCarrierData(carrierData);
                  }
                }));
  }

  public CarrierData getCarrierData() {
    return carrierData;
  }

  /**
   * Disposing the composite cancels pending subscriptions and disposes any added later; clearing
   * view makes the null-checked callbacks skip their UI work.
   */
  public void destroy() {
    Crashlytics.log("onDestroy start");
    Timber.d("onDestroy start");
    disposables.dispose();
    view = null;
  }

  public void showCarrierInfo() {
    ParcelResultActivity view = this.view;
    if (view == null || carrierData == null) return;
    view.buildParcelInfoList(carrierData);
  }

  /**
   * Opens the date dialog at the stored protection time, or now if it is zero; stored seconds
   * become milliseconds, e.g. 1,700,000,000 becomes 1,700,000,000,000.
   */
  public void showDatePicker() {
    Calendar today = Calendar.getInstance();
    long todayTimestamp = (carrierData.getProtectionTime() == 0)
        ? today.getTimeInMillis()
        : carrierData.getProtectionTime() * 1000L;
    view.showEntryDateDialog(todayTimestamp);
  }

  /**
   * Sends a tracking link built from the number as plain text through an ACTION_SEND intent
   * started directly, with no chooser; nothing happens without parcel data.
   */
  public void shareParcel() {
    if (carrierData != null) {
      String referralLink = "https://tracking.example?track=" + carrierData.getTrackingNumber();
      Intent shareIntent = new Intent();
      shareIntent.setAction(Intent.ACTION_SEND);
      shareIntent.setType("text/plain");
      shareIntent.putExtra(Intent.EXTRA_TEXT, referralLink);
      view.startActivity(shareIntent);
    }
  }

  /**
   * Unhides every hidden entry of this parcel; a positive count triggers a reload and a restored
   * message, while zero only reports that none were hidden.
   */
  public void restoreHiddenStatuses() {
    disposables.add(
        localStore
            .restoreHiddenEntries(carrierData.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                count -> {
                  if (count > 0) {
                    reloadParcel();
                    view.showSnackbar(
                        application.getString(R.string.parcel_result_statuses_restored_toast),
                        R.drawable.information_variant_white_24dp);
                  } else {
                    view.showSnackbar(
                        application.getString(R.string.parcel_result_no_hidden_statuses_toast),
                        R.drawable.information_variant_white_24dp);
                  }
                }));
  }

  /**
   * Flips the delivered flag and stamps the current time in seconds when it becomes delivered, or
   * zero when it returns to active.
   */
  public void toggleDelivered() {
    carrierData.setDelivered(!carrierData.isDelivered());
    carrierData.setDeliveredTime((carrierData.isDelivered()) ? TimeUtils.currentTimeSeconds() : 0);
    // This write is not added to disposables, and the view updates at once without waiting for it
    // to finish.
    localStore.updateCarrier(carrierData).subscribeOn(Schedulers.io()).subscribe();
    ParcelResultActivity view = this.view;
    if (view != null) {
      view.displayCarrierData(carrierData);
      if (carrierData.isDelivered()) {
        view.showSnackbar(
            application.getString(R.string.parcel_result_moved_to_delivered_toast),
            R.drawable.package_variant_24dp);
        view.setSecondaryFabMenu();
      } else {
        view.showSnackbar(
            application.getString(R.string.parcel_result_moved_to_active_toast),
            R.drawable.cube_send_24dp);
        view.setDefaultFabMenu();
      }
    }
  }

  /**
   * Compares the parcel against fresh remote data; CompareResultObserver registers the
   * subscription, shows progress and reports through showCompareResult or showRefreshError.
   */
  public void refreshStatuses() {
    updateManager
        .compareCarrier(carrierData, false)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CompareResultObserver(this));
  }

  /**
   * month arrives zero-based from DatePicker, as Calendar.set expects, and the time of day stays
   * that of Calendar.getInstance, so the stored seconds are the picked date at the current clock
   * time.
   */
  @Override
  public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month, dayOfMonth);
    long timestamp = calendar.getTimeInMillis() / 1000L;
    carrierData.setProtectionTime(timestamp);
    // An unsaved parcel keeps the date in memory and stores it with the parcel when it is saved.
    if (saved) {
      localStore.updateCarrier(carrierData).subscribeOn(Schedulers.io()).subscribe();
    }
    view.displayCarrierData(carrierData);
  }

  /**
   * Adopts fetched data, then checks whether the store already holds this tracking number to set
   * saved and pick the saved or unsaved layout.
   */
  public void bindCarrierData(CarrierData data) {
    carrierData = data;
    disposables.add(
        localStore
            .hasCarrier(carrierData.getTrackingNumber())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                isInHistory -> {
                  saved = isInHistory;
                  Crashlytics.log("Is saved: " + saved);
                  if (isInHistory) {
                    ParcelResultActivity view = this.view;
                    if (view != null) {
                      view.setToolbarTitle(carrierData.getParcelName());
                      view.setToolbarSubtitle(carrierData.getTrackingNumber());
                      if (carrierData.isDelivered()) {
                        view.setSecondaryFabMenu();
                      } else {
                        view.setDefaultFabMenu();
                      }
                      view.resetSaveFab();
                      view.showOpenMenuFab();
                      view.showInfoFab();
                      view.displayCarrierData(carrierData);
                      view.setRefreshEnabled(true);
                    }
                    // Opening a stored unread parcel clears the flag and writes that change back.
                    if (carrierData.isUnread()) {
                      carrierData.setUnread(false);
                      localStore
                          .updateCarrier(carrierData)
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe();
                    }
                  } else {
                    // For an unsaved parcel refresh stays off, the title is the tracking number
                    // with no subtitle, and the save button is offered.
                    ParcelResultActivity view = this.view;
                    if (view != null) {
                      view.setRefreshEnabled(false);
                      view.dismissProgressDialog();
                      view.hideErrorText();
                      view.displayCarrierData(carrierData);
                      view.setToolbarTitle(carrierData.getTrackingNumber());
                      view.setToolbarSubtitle("");
                      view.closeFabMenu();
                      view.showSaveFab();
                      view.showInfoFab();
                    }
                  }
                }));
  }

  /**
   * Deletes the record by carrierData's id, then toasts and leaves the screen when a view is
   * attached.
   */
  public void deleteParcel() {
    disposables.add(
        localStore
            .deleteCarrierById(carrierData.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> {
                  BaseActivity view = this.view;
                  if (view != null) {
                    view.showToast(application.getString(R.string.parcel_result_delete_success_toast));
                    view.onBackPressed();
                  }
                }));
  }

  final void showRefreshError(String message) {
    ParcelResultActivity view = this.view;
    if (view != null) {
      view.setRefreshEnabled(true);
      view.dismissProgressDialog();
      view.showSnackbar(message, R.drawable.alert_outline_24dp);
    }
  }

  /**
   * Starts a fresh CarrierData for the number and fetches it remotely; the title shows the number
   * at once, and ParcelLoadObserver handles the outcome and registers the subscription.
   */
  public void trackNumber(String trackingNumber) {
    ParcelResultActivity view = this.view;
    if (view != null) {
      view.setToolbarTitle(trackingNumber);
    }
    carrierData = new CarrierData(trackingNumber);
    remote
        .fetch(trackingNumber)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ParcelLoadObserver(this));
  }

  /**
   * The second argument is stored as the parcel name; saved decides between a new insert and an
   * update of the existing record.
   */
  @Override
  public void onSaveParcel(String trackingNumber, String carrierName) {
    if (!saved) {
      addParcel(trackingNumber, carrierName);
    } else {
      updateParcel(trackingNumber, carrierName);
    }
  }

  public void copyTrackingNumber() {
    if (carrierData != null) {
      ClipboardUtil.INSTANCE.copyToClipboard(application, carrierData.getTrackingNumber());
      ParcelResultActivity view = this.view;
      if (view != null) {
        view.showSnackbar(
            application.getString(R.string.parcel_result_number_copied_toast),
            R.drawable.content_copy_night);
      }
    }
  }

  /**
   * Sets the new number and calls reset on the data; a saved parcel also loses the given entry, is
   * written back and shows the number as subtitle, while an unsaved one shows it as title.
   */
  public void changeNumber(String newTrackingNumber, Long entryId) {
    carrierData.setTrackingNumber(newTrackingNumber);
    if (saved) {
      carrierData.reset();
      removeEntry(entryId);
      localStore.updateCarrier(carrierData).subscribeOn(Schedulers.io()).subscribe();
      view.setToolbarSubtitle(newTrackingNumber);
    } else {
      carrierData.reset();
      view.setToolbarTitle(newTrackingNumber);
    }
    ParcelResultActivity view = this.view;
    if (view != null) {
      view.displayCarrierData(carrierData);
      view.showSnackbar(
          application.getString(R.string.parcel_result_number_changed_toast),
          R.drawable.information_variant_white_24dp);
    }
  }

  /**
   * Applies visibility settings from the filter dialog; only a saved parcel is written back, and
   * the list is redrawn after that write only when it has entries.
   */
  @Override
  public void onFilterChanged(CarrierDataSettings settings) {
    carrierData.setSettings(settings);
    if (saved) {
      disposables.add(
          localStore
              .updateCarrier(carrierData)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  () -> {
                    if (!carrierData.getEntries().isEmpty()) {
                      view.displayCarrierData(carrierData);
                    }
                  }));
    }
  }

  /**
   * Hides one entry in the store and reloads the parcel when that completes, so the view reflects
   * the stored state.
   */
  public void hideEntry(long entryId) {
    disposables.add(
        localStore
            .hideEntry(entryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(() -> reloadParcel())
            .subscribe());
  }

  /**
   * Deletes one entry by id in the background; changeNumber calls it, and nothing refreshes the
   * view on completion.
   */
  public void removeEntry(Long id) {
    disposables.add(localStore.deleteEntry(id).subscribeOn(Schedulers.io()).subscribe());
  }

  /**
   * Builds one snackbar message: new entries take precedence over missing ones, and a delivered
   * result adds a second line when auto-move is on, e.g. new entries plus delivery gives the
   * updated text, a line break, then the moved-to-delivered text.
   */
  void showCompareResult(CarrierDataCompareResult result) {
    StringBuilder builder = new StringBuilder();

    if (result.hasNewEntries()) {
      ParcelResultActivity view = this.view;
      if (view != null) {
        view.displayCarrierData(carrierData);
        // Jumps to the newest entry, which is the last one unless the sorting is reversed.
        if (!preferences.isRevertSorting()) {
          view.scrollToLastEntry();
        }
      }
      builder.append(application.getResources().getString(R.string.parcel_result_data_updated_toast));
    } else if (result.hasMissingEntries()) {
      ParcelResultActivity view = this.view;
      if (view != null) {
        view.displayCarrierData(carrierData);
      }
      builder.append(application.getResources().getString(R.string.parcel_result_missing_entries_toast));
    } else {
      builder.append(application.getResources().getString(R.string.parcel_result_no_new_data_toast));
    }

    if (result.isDelivered() && preferences.isAutoMoveToFinished()) {
      ParcelResultActivity view = this.view;
      if (view != null) {
        view.displayCarrierData(carrierData);
      }
      if (builder.length() > 0) {
        builder.append(System.getProperty("line.separator"));
      }
      builder.append(application.getResources().getString(R.string.parcel_result_moved_to_delivered_toast));
    }

    ParcelResultActivity view = this.view;
    if (view != null) {
      // Every outcome ends here, re-enabling refresh and dismissing progress once the message is
      // complete.
      view.setRefreshEnabled(true);
      view.dismissProgressDialog();
      view.showSnackbar(builder.toString(), R.drawable.information_variant_white_24dp);
    }
  }
}
