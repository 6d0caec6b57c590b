/*
 * Static setters copying one dependency each into a BaseViewModel field, with no checks, so the
 * last call wins. injectDao writes dbHelper, injectSettings writes updateManager and
 * injectApiHelper writes apiHelper from a CarrierApi.
 */
package pl.ixderia.app.base;

import pl.ixderia.app.repository.database.CarrierLiveDataDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.repository.remote.CarrierApi;
import pl.ixderia.app.util.UpdateRepository;

public final class ParcelListInjector {

    public static void injectPreferences(BaseViewModel instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectDao(BaseViewModel instance, CarrierLiveDataDao dbHelper) {
        instance.dbHelper = dbHelper;
    }

    public static void injectSettings(BaseViewModel instance, UpdateRepository updateManager) {
        instance.updateManager = updateManager;
    }

    public static void injectApiHelper(BaseViewModel instance, CarrierApi apiHelper) {
        instance.apiHelper = apiHelper;
    }

}
