/*
 * Holds shared app dependencies as public fields so subclasses and the injector helpers can reach
 * them directly.
 */
package pl.ixderia.app.base;

import android.app.Application;
import io.reactivex.disposables.CompositeDisposable;

import pl.ixderia.app.MyApplication;
import pl.ixderia.app.repository.database.AppDatabase;
import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.repository.remote.CarrierApi;
import pl.ixderia.app.util.NotificationHelper;
import pl.ixderia.app.util.UpdateRepository;

/** Base class whose dependencies are injected by the application component on construction. */
public abstract class BaseComponent {

    public Application application;

    public AppDatabase appDatabase;

    public AppPreferences preferences;

    public CarrierApi remote;

    public CarrierDataRxDao localStore;

    public NotificationHelper utils;

    public UpdateRepository updateManager;

    /**
     * No setter in AppComponentInjector assigns this, and this class doesn't create it, so it
     * stays null until other code sets it.
     */
    public CompositeDisposable disposables;

    public BaseComponent() {
        // Runs before any subclass field initializer or constructor body, so injected fields are
        // already set when those run; MyApplication's component must exist before any subclass is
        // built.
        MyApplication.Companion.getAppComponent().inject(this);
    }

}
