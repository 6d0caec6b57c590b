package pl.ixderia.app.base;

import android.app.Application;

import pl.ixderia.app.repository.database.AppDatabase;
import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.repository.remote.CarrierApi;
import pl.ixderia.app.util.NotificationHelper;
import pl.ixderia.app.util.UpdateRepository;

/**
 * One public field per method; names shift, e.g. preferences to preferences2, settings to
 * settings2, application to application2. No method here sets disposables.
 */
public final class AppComponentInjector implements e.b_2<BaseComponent> {

    public static void injectPreferences(BaseComponent instance, AppPreferences preferences) {
        instance.preferences2 = preferences;
    }

    public static void injectApplication(BaseComponent instance, Application application) {
        instance.application2 = application;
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

    /**
     * CarrierDataRxDao is stored as localStore.
     */
    public static void injectLocalStore(BaseComponent instance, CarrierDataRxDao localStore) {
        instance.localStore = localStore;
    }

    public static void injectSettings(BaseComponent instance, UpdateRepository settings) {
        instance.settings2 = settings;
    }

}
