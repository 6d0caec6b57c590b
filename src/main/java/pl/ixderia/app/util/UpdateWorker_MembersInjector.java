/*
 * Static helpers that set the carrier API, database, preferences and notification helper on an
 * UpdateManager's fields. Each call simply overwrites its field, so the order among them does not
 * matter, but all must run before UpdateManager uses those fields.
 */
package pl.ixderia.app.util;

import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.repository.remote.CarrierApi;

public final class UpdateWorker_MembersInjector {
    public static void injectCarrierApi(UpdateManager updateWorker, CarrierApi carrierApi) {
        updateWorker.apiHelper = carrierApi;
    }

    public static void injectDatabase(UpdateManager updateWorker, CarrierDataRxDao databaseRepository) {
        updateWorker.databaseRepository = databaseRepository;
    }

    public static void injectPreferences(UpdateManager updateWorker, AppPreferences preferences) {
        updateWorker.preferences = preferences;
    }

    /**
     * The helper has already registered its channels in its constructor, so it can post notices as
     * soon as it is set.
     */
    public static void injectNotifications(UpdateManager updateWorker, NotificationHelper notifications) {
        updateWorker.notifications = notifications;
    }
}
