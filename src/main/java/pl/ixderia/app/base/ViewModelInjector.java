/*
 * Static setters copying one dependency each into a BaseFragment field, storing the value as
 * given. injectApplication writes mContext, injectDatabase writes databaseRepository from a
 * CarrierDataRxDao and injectSettings writes updateManager.
 */
package pl.ixderia.app.base;

import android.app.Application;

import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.util.UpdateRepository;

public final class ViewModelInjector {
    public static void injectPreferences(BaseFragment instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectApplication(BaseFragment baseFragment, Application context) {
        baseFragment.mContext = context;
    }

    public static void injectDatabase(BaseFragment instance, CarrierDataRxDao databaseRepository) {
        instance.databaseRepository = databaseRepository;
    }

    public static void injectSettings(BaseFragment instance, UpdateRepository updateManager) {
        instance.updateManager = updateManager;
    }
}
