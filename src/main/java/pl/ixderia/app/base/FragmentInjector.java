/*
 * Static setters copying one dependency each into a BaseDialogFragment field as given. Field names
 * differ from the method names: injectApplication writes mContext, injectDatabase writes
 * mDatabaseRepository and injectUtils writes notifications.
 */
package pl.ixderia.app.base;

import android.app.Application;

import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.util.NotificationHelper;

public final class FragmentInjector {

    public static void injectPreferences(BaseDialogFragment instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectApplication(BaseDialogFragment baseDialogFragment, Application context) {
        baseDialogFragment.mContext = context;
    }

    public static void injectDatabase(BaseDialogFragment instance, CarrierDataRxDao db) {
        instance.mDatabaseRepository = db;
    }

    public static void injectUtils(BaseDialogFragment baseDialogFragment, NotificationHelper notificationHelper) {
        baseDialogFragment.notifications = notificationHelper;
    }
}
