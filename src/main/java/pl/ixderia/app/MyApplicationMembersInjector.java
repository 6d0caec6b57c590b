/*
 * Static setters copying one dependency each into a MyApplication field, with no null check, so a
 * later call replaces an earlier value. injectUtils writes notifications, injectDatabase writes
 * databaseRepository and injectSettings writes updateManager.
 */
package pl.ixderia.app;

import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.util.NotificationHelper;
import pl.ixderia.app.util.UpdateRepository;

public final class MyApplicationMembersInjector {

    public static void injectPreferences(MyApplication instance, AppPreferences preferences2) {
        instance.preferences = preferences2;
    }

    public static void injectUtils(MyApplication instance, NotificationHelper utils) {
        instance.notifications = utils;
    }

    public static void injectDatabase(MyApplication instance, CarrierDataRxDao db) {
        instance.databaseRepository = db;
    }

    public static void injectSettings(MyApplication instance, UpdateRepository settings) {
        instance.updateManager = settings;
    }
}
