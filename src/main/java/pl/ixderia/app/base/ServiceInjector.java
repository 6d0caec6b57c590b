/*
 * Static setters that copy one dependency each into a BaseActivity field, storing nulls as given
 * and overwriting earlier values. Two DAO types land in different fields: injectDatabase sets
 * databaseRepository from a CarrierDataRxDao and injectRepository sets dbHelper from a
 * CarrierLiveDataDao; injectApplication sets context, injectUtils sets notifications and
 * injectRemote sets remoteConfig from an UpdateTimestamp.
 */
package pl.ixderia.app.base;

import android.app.Application;

import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.database.CarrierLiveDataDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.repository.remote.UpdateTimestamp;
import pl.ixderia.app.util.NotificationHelper;

public final class ServiceInjector {
    public static void injectPreferences(BaseActivity instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectApplication(BaseActivity instance, Application context) {
        instance.context = context;
    }

    public static void injectUtils(BaseActivity instance, NotificationHelper utils) {
        instance.notifications = utils;
    }

    public static void injectDatabase(BaseActivity instance, CarrierDataRxDao db) {
        instance.databaseRepository = db;
    }

    public static void injectRepository(BaseActivity instance, CarrierLiveDataDao repository) {
        instance.dbHelper = repository;
    }

    public static void injectRemote(BaseActivity instance, UpdateTimestamp remote) {
        instance.remoteConfig = remote;
    }
}
