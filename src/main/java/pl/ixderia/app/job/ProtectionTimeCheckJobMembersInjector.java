/*
 * Static setters that assign a ProtectionTimeCheckJob's database, preferences and notifier fields
 * directly, which works only because those fields are package-private; onRunDailyJob reads all
 * three, so each must be set before it runs.
 */
package pl.ixderia.app.job;

import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.util.NotificationHelper;

public final class ProtectionTimeCheckJobMembersInjector {

  public static void setPreferences(
      ProtectionTimeCheckJob instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setDatabase(
      ProtectionTimeCheckJob instance, CarrierDataRxDao database) {
    instance.database = database;
  }

  public static void setNotifier(
      ProtectionTimeCheckJob instance, NotificationHelper notifier) {
    instance.notifier = notifier;
  }
}
