/*
 * Daily background job that warns about parcels whose protection time is running out. schedule
 * registers a request under a fixed tag to run once a day in a window from 10:00 to 11:00, and
 * isScheduled reports whether any request with that tag exists. Each run injects the store,
 * preferences and notifier, reads the reminder threshold in days, loads all carriers and posts a
 * notification for every carrier that has a protection time and fewer remaining days than the
 * threshold.
 */
package pl.ixderia.app.job;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.JobManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import pl.ixderia.app.MyApplication;
import pl.ixderia.app.data.CarrierData;
import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.util.NotificationHelper;
import pl.ixderia.app.util.TimeUtils;

public class ProtectionTimeCheckJob extends DailyJob {
  private CompositeDisposable subscriptions = new CompositeDisposable();

  public static boolean isScheduled() {
    return !JobManager.instance().getAllJobRequestsForTag("protection_time_check_tag").isEmpty();
  }

  public static void schedule() {
    DailyJob.schedule(
        new JobRequest.Builder("protection_time_check_tag"),
        TimeUnit.HOURS.toMillis(10),
        TimeUnit.HOURS.toMillis(11));
  }

  CarrierDataRxDao database;

  AppPreferences preferences;

  NotificationHelper notifier;

  @Override
  protected DailyJobResult onRunDailyJob(Params params) {
    MyApplication.obtainAppComponent().inject(this);
    // The threshold is stored as a string preference; a non-numeric value makes parseInt throw and
    // the run fails.
    int reminderDays = Integer.parseInt(preferences.getDaysProtectionLessThan());
    subscriptions.add(
        database
            .getCarriers()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                carrierData -> {
                  for (int i = 0; i < carrierData.size(); i++) {
                    CarrierData carrier = carrierData.get(i);
                    // A protection time of zero means none was set, so such carriers are skipped.
                    if (carrier.getProtectionTime() != 0) {
                      int days =
                          (int)
                              TimeUtils.daysBetween(
                                  TimeUtils.currentTimeSeconds(), carrier.getProtectionTime());
                      // Example: with a threshold of 3, a protection time 2 days away gives 2 < 3
                      // and a notification; 3 days away does not.
                      if (days < reminderDays) {
                        notifier.showProtectionNotification(
                            carrier.getParcelName(), carrier.getTrackingNumber(), days);
                      }
                    }
                  }
                }));
    // SUCCESS is returned as soon as the query is subscribed, before the carriers have actually
    // been checked.
    return DailyJobResult.SUCCESS;
  }
}
