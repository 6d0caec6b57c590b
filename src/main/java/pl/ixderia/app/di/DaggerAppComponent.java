/*
 * Builds the application's dependency graph and performs member injection for each type declared
 * in AppComponent. The Builder collects modules, initialize wires one provider per binding, and
 * each inject call pulls values from those providers into the target through its injector helper.
 * Every provider is wrapped in DoubleCheck, so each binding is created at most once per component,
 * on first request, and all injected objects share that instance.
 */
package pl.ixderia.app.di;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pl.ixderia.app.MyApplication;
import pl.ixderia.app.MyApplicationMembersInjector;
import pl.ixderia.app.base.AppComponentInjector;
import pl.ixderia.app.base.BaseActivity;
import pl.ixderia.app.base.BaseComponent;
import pl.ixderia.app.base.BaseDialogFragment;
import pl.ixderia.app.base.FragmentInjector;
import pl.ixderia.app.base.BaseFragment;
import pl.ixderia.app.base.BaseViewModel;
import pl.ixderia.app.base.ParcelListInjector;
import pl.ixderia.app.base.ServiceInjector;
import pl.ixderia.app.base.ViewModelInjector;
import pl.ixderia.app.job.ProtectionTimeCheckJob;
import pl.ixderia.app.job.ProtectionTimeCheckJobMembersInjector;
import pl.ixderia.app.job.UpdateJob;
import pl.ixderia.app.job.UpdateJobMembersInjector;
import pl.ixderia.app.repository.database.AppDatabase;
import pl.ixderia.app.repository.database.CarrierDataRxDao;
import pl.ixderia.app.repository.database.CarrierLiveDataDao;
import pl.ixderia.app.repository.preference.AppPreferences;
import pl.ixderia.app.repository.remote.CarrierApi;
import pl.ixderia.app.repository.remote.UpdateTimestamp;
import pl.ixderia.app.ui.settings.SettingsFragment;
import pl.ixderia.app.ui.settings.SettingsFragment_MembersInjector;
import pl.ixderia.app.util.NotificationHelper;
import pl.ixderia.app.util.UpdateManager;
import pl.ixderia.app.util.UpdateRepository;
import pl.ixderia.app.util.UpdateWorker_MembersInjector;

public final class DaggerAppComponent implements AppComponent {
    /**
     * These fields are assigned only in initialize, which the private constructor runs before any
     * inject method can be reached.
     */
    private Provider<Application> applicationProvider;

    private Provider<AppPreferences> preferenceProvider;

    private Provider<AppDatabase> databaseProvider;

    private Provider<CarrierDataRxDao> helperProvider;

    private Provider<NotificationHelper> utilProvider;

    private Provider<UpdateRepository> sessionProvider;

    private Provider<CarrierLiveDataDao> daoProvider;

    private Provider<UpdateTimestamp> remoteApiProvider;

    private Provider<CarrierApi> remoteServiceProvider;

    /**
     * Reached only through Builder.build, which passes a non-null module for every parameter.
     */
    private DaggerAppComponent(ApplicationHolder applicationModuleParam, PreferenceModule repositoryModuleParam, DatabaseModule databaseModuleParam, NetworkModule networkModuleParam, UtilModule appModuleParam) {

        initialize(applicationModuleParam, repositoryModuleParam, databaseModuleParam, networkModuleParam, appModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order is required: each create captures provider fields by value, so a provider must be
     * assigned before any factory that takes it; moving the preference line above the application
     * line would capture null and fail on the first get.
     */
    private void initialize(final ApplicationHolder applicationModuleParam, final PreferenceModule repositoryModuleParam, final DatabaseModule databaseModuleParam, final NetworkModule networkModuleParam, final UtilModule appModuleParam) {
        // DoubleCheck caches the first result, so the Application is read from the holder once and
        // reused.
        this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(applicationModuleParam));
        this.preferenceProvider = DoubleCheck.provider(PreferenceFactory.create(repositoryModuleParam, applicationProvider));
        this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(databaseModuleParam, applicationProvider));
        // Both this Rx DAO and the LiveData DAO below are derived from the single database
        // instance held by databaseProvider.
        this.helperProvider = DoubleCheck.provider(DatabaseHelperFactory.create(databaseModuleParam, databaseProvider));
        // The first utilProvider.get() forces the Application, the preferences and the Rx DAO, and
        // through the DAO the database, before building the helper.
        this.utilProvider =
                DoubleCheck.provider(
                        UtilFactory.create(
                                appModuleParam, applicationProvider, preferenceProvider, helperProvider));
        // Depends only on the util module, so it is created without touching the Application or
        // the database.
        this.sessionProvider = DoubleCheck.provider(SessionFactory.create(appModuleParam));
        this.daoProvider = DoubleCheck.provider(DatabaseDaoFactory.create(databaseModuleParam, databaseProvider));
        // Neither network binding takes another provider; createRemoteApi and createRemoteService
        // make a new object per call, but the DoubleCheck wrapper keeps one of each per component.
        this.remoteApiProvider = DoubleCheck.provider(RemoteApiFactory.create(networkModuleParam));
        this.remoteServiceProvider = DoubleCheck.provider(RemoteServiceFactory.create(networkModuleParam));
    }

    /**
     * Every public inject delegates to a private routine; the instance it returns is dropped,
     * since the fields are set on the passed object in place.
     */
    @Override
    public void inject(MyApplication application) {
        injectApplication(application);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
        injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
        injectBaseFragment(baseFragment);
    }

    @Override
    public void inject(BaseDialogFragment dialogFragment) {
      injectBaseDialog(dialogFragment);
    }

    @Override
    public void inject(BaseComponent baseComponent) {
        injectBasePresenter(baseComponent);
    }

    @Override
    public void inject(BaseViewModel recyclerList) {
        injectBaseAdapter(recyclerList);
    }

    @Override
    public void inject(ProtectionTimeCheckJob protectionTimeCheckJob) {
        injectProtectionTimeCheckJob(protectionTimeCheckJob);
    }

    @Override
    public void inject(UpdateJob updateJob) {
        injectUpdateJob(updateJob);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(UpdateManager updateWorker) {
        injectWorker(updateWorker);
    }

    /**
     * Creation is lazy: the preferences line builds the Application and preferences, then
     * utilProvider.get() builds the database and Rx DAO, so the database line gets the cached DAO.
     */
    private MyApplication injectApplication(MyApplication instance) {
        MyApplicationMembersInjector.injectPreferences(instance, preferenceProvider.get());
        MyApplicationMembersInjector.injectUtils(instance, utilProvider.get());
        MyApplicationMembersInjector.injectDatabase(instance, helperProvider.get());
        MyApplicationMembersInjector.injectSettings(instance, sessionProvider.get());
        return instance;
    }

    /**
     * Activities are the only target given the UpdateTimestamp from remoteApiProvider; the other
     * targets that take a remote binding get the CarrierApi.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        ServiceInjector.injectPreferences(instance, preferenceProvider.get());
        ServiceInjector.injectApplication(instance, applicationProvider.get());
        ServiceInjector.injectUtils(instance, utilProvider.get());
        ServiceInjector.injectDatabase(instance, helperProvider.get());
        ServiceInjector.injectRepository(instance, daoProvider.get());
        ServiceInjector.injectRemote(instance, remoteApiProvider.get());
        return instance;
    }

    private BaseFragment injectBaseFragment(BaseFragment instance) {
        ViewModelInjector.injectPreferences(instance, preferenceProvider.get());
        ViewModelInjector.injectApplication(instance, applicationProvider.get());
        ViewModelInjector.injectDatabase(instance, helperProvider.get());
        ViewModelInjector.injectSettings(instance, sessionProvider.get());
        return instance;
    }

    private BaseDialogFragment injectBaseDialog(BaseDialogFragment instance) {
        FragmentInjector.injectPreferences(instance, preferenceProvider.get());
        FragmentInjector.injectApplication(instance, applicationProvider.get());
        FragmentInjector.injectDatabase(instance, helperProvider.get());
        FragmentInjector.injectUtils(instance, utilProvider.get());
        return instance;
    }

    /**
     * Receives both the AppDatabase and the Rx DAO built from it, so direct database access and
     * DAO access refer to the same database object.
     */
    private BaseComponent injectBasePresenter(BaseComponent instance) {
        AppComponentInjector.injectPreferences(instance, preferenceProvider.get());
        AppComponentInjector.injectApplication(instance, applicationProvider.get());
        AppComponentInjector.injectUtils(instance, utilProvider.get());
        AppComponentInjector.injectAppDatabase(instance, databaseProvider.get());
        AppComponentInjector.injectRemote(instance, remoteServiceProvider.get());
        AppComponentInjector.injectLocalStore(instance, helperProvider.get());
        AppComponentInjector.injectSettings(instance, sessionProvider.get());
        return instance;
    }

    /**
     * The DAO set here is the same LiveData DAO object activities receive from daoProvider.
     */
    private BaseViewModel injectBaseAdapter(BaseViewModel instance) {
        ParcelListInjector.injectPreferences(instance, preferenceProvider.get());
        ParcelListInjector.injectDao(instance, daoProvider.get());
        ParcelListInjector.injectSettings(instance, sessionProvider.get());
        ParcelListInjector.injectApiHelper(instance, remoteServiceProvider.get());
        return instance;
    }

    private ProtectionTimeCheckJob injectProtectionTimeCheckJob(ProtectionTimeCheckJob instance) {
        ProtectionTimeCheckJobMembersInjector.setPreferences(instance, preferenceProvider.get());
        ProtectionTimeCheckJobMembersInjector.setDatabase(instance, helperProvider.get());
        ProtectionTimeCheckJobMembersInjector.setNotifier(instance, utilProvider.get());
        return instance;
    }

    /**
     * Needs only the UpdateRepository, so injecting an UpdateJob builds neither the Application,
     * the preferences nor the database.
     */
    private UpdateJob injectUpdateJob(UpdateJob instance) {
        UpdateJobMembersInjector.setUpdateChecker(instance, sessionProvider.get());
        return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectApplication(instance, applicationProvider.get());
        SettingsFragment_MembersInjector.injectPreferences(instance, preferenceProvider.get());
        return instance;
    }

    private UpdateManager injectWorker(UpdateManager instance) {
        UpdateWorker_MembersInjector.injectCarrierApi(instance, remoteServiceProvider.get());
        UpdateWorker_MembersInjector.injectDatabase(instance, helperProvider.get());
        UpdateWorker_MembersInjector.injectPreferences(instance, preferenceProvider.get());
        UpdateWorker_MembersInjector.injectNotifications(instance, utilProvider.get());
        return instance;
    }

    /**
     * Collects modules before the component exists; only the application and preference modules
     * have setters, so the database, network and util modules are always created with their
     * no-argument constructors in build.
     */
    public static final class Builder {
        private ApplicationHolder applicationModule;

        private PreferenceModule repositoryModule;

        private DatabaseModule databaseModule;

        private NetworkModule networkModule;

        private UtilModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // Throws IllegalStateException when applicationModule was never set; unlike the other
            // modules it has no default.
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationHolder.class);
            // A module left unset is created here, which makes the repositoryModule setter
            // optional.
            if (repositoryModule == null) {
                this.repositoryModule = new PreferenceModule();
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (appModule == null) {
                this.appModule = new UtilModule();
            }
            return new DaggerAppComponent(applicationModule, repositoryModule, databaseModule, networkModule, appModule);
        }

        public Builder applicationModule(ApplicationHolder applicationModule) {
            // A null argument is rejected at once with a NullPointerException, so the check in
            // build only catches a setter that was never called.
            Preconditions.checkNotNull(applicationModule);
            this.applicationModule = applicationModule;
            return this;
        }

        /**
         * Replaces the default PreferenceModule; calling this twice keeps the last module given.
         */
        public Builder repositoryModule(PreferenceModule repositoryModule) {
            Preconditions.checkNotNull(repositoryModule);
            this.repositoryModule = repositoryModule;
            return this;
        }
    }
}
