/*
 * Declares the member-injection entry points of the dependency graph, one per target type, which
 * callers invoke on instances they created themselves so that those instances' fields get filled.
 * DaggerAppComponent implements each method by handing the argument to a private routine that sets
 * fields from shared providers.
 */
package pl.ixderia.app.di;

import pl.ixderia.app.MyApplication;
import pl.ixderia.app.base.BaseActivity;
import pl.ixderia.app.base.BaseComponent;
import pl.ixderia.app.base.BaseDialogFragment;
import pl.ixderia.app.base.BaseFragment;
import pl.ixderia.app.base.BaseViewModel;
import pl.ixderia.app.job.ProtectionTimeCheckJob;
import pl.ixderia.app.job.UpdateJob;
import pl.ixderia.app.ui.settings.SettingsFragment;
import pl.ixderia.app.util.UpdateManager;

public interface AppComponent {

    //app related
    void inject(MyApplication application);

    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);
    void inject(BaseDialogFragment dialogFragment);

    void inject(BaseComponent baseComponent);

    void inject(BaseViewModel recyclerList);

    void inject(ProtectionTimeCheckJob protectionTimeCheckJob);
    void inject(UpdateJob updateJob);

    void inject(SettingsFragment settingsFragment);

    void inject(UpdateManager updateWorker);
}
