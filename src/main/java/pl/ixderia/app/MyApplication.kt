/*
 * Sets up process-wide services at app start and exposes them through public fields and companion
 * properties. onCreate runs in a fixed order: crash reporting and Timber, the disposable
 * container, the security provider update, the Dagger component, and then preference-driven work
 * such as night mode, job scheduling, clipboard monitoring and an optional carrier refresh. The
 * companion's instance, appComponent and uuid are written only inside this class, so reading them
 * before onCreate reaches those steps throws.
 */
package pl.ixderia.app

import android.app.Application
import android.content.ClipboardManager
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.evernote.android.job.JobApi
import com.evernote.android.job.JobConfig
import com.evernote.android.job.JobManager
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.analytics.FirebaseAnalytics
import io.fabric.sdk.android.Fabric
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import pl.ixderia.app.di.AppComponent
import pl.ixderia.app.di.ApplicationHolder
import pl.ixderia.app.di.DaggerAppComponent
import pl.ixderia.app.di.PreferenceModule
import pl.ixderia.app.job.AppJobCreator
import pl.ixderia.app.job.ProtectionTimeCheckJob
import pl.ixderia.app.job.UpdateJob
import pl.ixderia.app.repository.database.CarrierDataRxDao
import pl.ixderia.app.repository.preference.AppPreferences
import pl.ixderia.app.util.CrashlyticsTree
import pl.ixderia.app.util.NotificationHelper
import pl.ixderia.app.util.UpdateRepository
import timber.log.Timber

class MyApplication : Application() {
    /**
     * Reading any of these lateinit services before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: AppPreferences
    lateinit var notifications: NotificationHelper
    lateinit var databaseRepository: CarrierDataRxDao
    lateinit var updateManager: UpdateRepository
    /**
     * Created in onCreate and handed out only through getDisposable.
     */
    private lateinit var mDisposable: CompositeDisposable
    /**
     * Backing flag for isNightModeEnabled; only setNightModeEnabled writes it, and it applies the
     * theme at the same time.
     */
    private var nightModeEnabled: Boolean = false
val isNightModeEnabled: Boolean
    get() = nightModeEnabled

    companion object {
        /**
         * Set as the first step of onCreate; the private setter keeps writes inside this class.
         */
        lateinit var instance: MyApplication
           private set
        lateinit var appComponent: AppComponent
            private set
        lateinit var uuid: String
            private set
        @JvmStatic
    fun obtainAppComponent(): AppComponent {
            return appComponent
        }

        /**
         * Returns the container of the application passed in, so the call works only after that
         * application's onCreate has run.
         */
        fun getDisposable(application: MyApplication): CompositeDisposable {
         return application.mDisposable
        }

    }

    /**
     * Builds the Crashlytics kit with its core explicitly enabled and registers it with Fabric for
     * this application.
     */
    private fun initCrashlytics() {
        val crashlyticsKit = Crashlytics.Builder()
                .core(CrashlyticsCore.Builder().disabled(false).build()).build()
        Fabric.with(this, crashlyticsKit)
    }

    private fun initDiComponent() {
        appComponent = DaggerAppComponent
                .builder()
                .applicationModule(ApplicationHolder(this))
                .repositoryModule(PreferenceModule())
                .build()
        appComponent.inject(this)
    }

    /**
     * Rewrites each of the three parcel sorting preferences from sort_parcels_by_last_status to
     * the _dsc value. Each preference is checked on its own, so two old values log two
     * sorting_pref_fix events; values already rewritten are left alone, so later starts log
     * nothing.
     */
    private fun preferenceFix() {
        val s1= preferences.sortingParcelsActive
        val s2=preferences.sortingParcelsAll
        val s3=preferences.sortingParcelsDelivered
        if(s1=="sort_parcels_by_last_status") {
            preferences.sortingParcelsActive="sort_parcels_by_last_status_dsc"
            FirebaseAnalytics.getInstance(this).logEvent("sorting_pref_fix",null)
        }
        if(s2=="sort_parcels_by_last_status"){
            preferences.sortingParcelsAll ="sort_parcels_by_last_status_dsc"
            FirebaseAnalytics.getInstance(this).logEvent("sorting_pref_fix",null)
        }
        if(s3=="sort_parcels_by_last_status"){
            preferences.sortingParcelsDelivered ="sort_parcels_by_last_status_dsc"
            FirebaseAnalytics.getInstance(this).logEvent("sorting_pref_fix",null)
        }

    }
    /**
     * Crash reporting and logging start first so later startup failures are reported. DI must run
     * before any preferences read, because inject() fills those lateinit fields.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        initCrashlytics()
        Timber.plant(CrashlyticsTree())
        Timber.d("Starting app...")
        mDisposable= CompositeDisposable()
        try {
            // A failure to update the security provider is logged and startup goes on; the
            // RuntimeException catch stops other runtime errors from this call from aborting
            // onCreate.
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            Timber.e(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Timber.e(e)
        } catch (e: RuntimeException) {
            Timber.e(e)
        }

        initDiComponent()
         // Copied once into the companion; later changes to the preference do not update it.
         uuid=preferences.uuid
        Timber.d("UUID: %s", uuid)
        setNightModeEnabled(preferences.isNightMode)
        // The job manager is created and given its creator before UpdateJob or
        // ProtectionTimeCheckJob is scheduled below.
        val jobManager = JobManager.create(this)
        jobManager.addJobCreator(AppJobCreator())
        JobConfig.setApiEnabled(JobApi.WORK_MANAGER, false)

        val isClipboardMonitor = preferences.isClipboardMonitor
        val isAutoRefreshInBackground = preferences.isAutoRefreshInBackground
        val isAutoRefreshOnlyWifi = preferences.isAutoRefreshOnlyWifi
        val isProtectionTimeNotification = preferences.isProtectionTimeNotification
        val isAutoStartRefresh = preferences.isAutoStartRefresh
        val refreshPeriod = preferences.refreshPeriod
        // A job that is already scheduled is left alone. Turning the preference off cancels by the
        // "update_job_tag" tag. refreshPeriod.toLong() throws NumberFormatException if the refresh period is not
        // numeric.
        if (isAutoRefreshInBackground && !UpdateJob.isScheduled()) {
            UpdateJob.schedule(refreshPeriod.toLong(), isAutoRefreshOnlyWifi)
        } else if (!isAutoRefreshInBackground) {
            JobManager.instance().cancelAllForTag("update_job_tag")
        }
        // Scheduled only when the preference is on and no such job is pending.
        if (isProtectionTimeNotification && !ProtectionTimeCheckJob.isScheduled()) {
            ProtectionTimeCheckJob.schedule()
        }
        if (isClipboardMonitor) {
            registerClipboardListener()
        }
        if(isAutoStartRefresh)
        {
            // The update runs on Schedulers.io() and is observed on the main thread; its result is
            // not used here.
            updateManager.updateCarriers()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

        }
        // Runs last, after DI has filled preferences; each matching value logs its own analytics
        // event.
        preferenceFix()
    }

    /**
     * Each call adds a new PrimaryClipListener to the system clipboard, so calling it twice
     * registers two listeners.
     */
    fun registerClipboardListener() {
        Timber.d("Register Clipboard listener")
        val mgr = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        mgr.addPrimaryClipChangedListener(PrimaryClipListener(this))
    }

    /**
     * Stores the flag and applies the night or light theme to this application context at once.
     */
    fun setNightModeEnabled(enabled: Boolean) {
        Timber.d("NightMode: %s", enabled)
        nightModeEnabled = enabled
        setTheme(if (enabled) R.style.AppTheme_Night else R.style.AppTheme_Light)
    }

}
