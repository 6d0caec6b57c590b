/*
 * Static setters, each copying one argument into a BaseComponent field without checks, so a second
 * call overwrites the first and null is stored as given. Method names do not always match the
 * field: injectSettings writes updateManager. BaseComponent's constructor passes the instance to
 * the app component's inject method, which runs before any subclass constructor body.
 */
package pl.ixderia.app.base;

import android.app.Application;

import pl.ixderia.app.repository.database.AppDatabase;
import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.repository.remote.CarrierApi;
import pl.ixderia.app.util.NotificationHelper;
import pl.ixderia.app.util.UpdateRepository;

/**
 * One public field per method. No method here sets disposables.
 */
public final class AppComponentInjector {

    public static void injectPreferences(BaseComponent instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectApplication(BaseComponent instance, Application application) {
        instance.application = application;
    }

    public static void injectUtils(BaseComponent instance, NotificationHelper utils) {
        instance.utils = utils;
    }

    public static void injectAppDatabase(BaseComponent instance, AppDatabase appDatabase) {
        instance.appDatabase = appDatabase;
    }

    public static void injectRemote(BaseComponent instance, CarrierApi remote) {
        instance.remote = remote;
    }

    public static void injectLocalStore(BaseComponent instance, CarrierDataRxDao localStore) {
        instance.localStore = localStore;
    }

    public static void injectSettings(BaseComponent instance, UpdateRepository settings) {
        instance.updateManager = settings;
    }

}
