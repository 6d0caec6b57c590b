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
import pl.ixderia.app.repository.database.DatabaseRepository
import pl.ixderia.app.repository.preference.PreferenceRepository
import pl.ixderia.app.util.CrashlyticsTree
import pl.ixderia.app.util.NotificationUtils
import pl.ixderia.app.util.UpdateManager
import timber.log.Timber

class MyApplication : Application() {
    lateinit var mPreferences: PreferenceRepository
    lateinit var mNotifications: NotificationUtils
    lateinit var mDatabaseRepository: DatabaseRepository
    lateinit var updateManager: UpdateManager
    private lateinit var mDisposable: CompositeDisposable
    private var nightModeEnabled: Boolean = false
val isNightModeEnabled: Boolean
    get() = nightModeEnabled

    companion object {
        /**
         * Assigned in onCreate; reading these earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: MyApplication
           private set
        lateinit var appComponent: AppComponent
            private set
        lateinit var UUID: String
            private set
        @JvmStatic
    fun obtainAppComponent(): AppComponent {
            return appComponent
        }

        /**
         * mDisposable is created in onCreate, so this throws if called before then.
         */
        fun getDisposable(application: MyApplication): CompositeDisposable {
         return application.mDisposable
        }

    }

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

    private fun preferenceFix() {
        val s1= mPreferences.carrierFilter
        val s2=mPreferences.userName
        val s3=mPreferences.lastSyncToken
        if(s1=="sort_parcels_by_last_status") {
            mPreferences.userName="sort_parcels_by_last_status_dsc"
            FirebaseAnalytics.getInstance(this).a("sorting_pref_fix",null)
        }
        if(s2=="sort_parcels_by_last_status"){
            mPreferences.userEmail ="sort_parcels_by_last_status_dsc"
            FirebaseAnalytics.getInstance(this).a("sorting_pref_fix",null)
        }
        if(s3=="sort_parcels_by_last_status"){
            mPreferences.apiKey ="sort_parcels_by_last_status_dsc"
            FirebaseAnalytics.getInstance(this).a("sorting_pref_fix",null)
        }

    }
    /**
     * Crash reporting and logging start first so later startup failures are reported. DI must run
     * before any mPreferences read, because inject() fills those lateinit fields.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        initCrashlytics()
        Timber.a(CrashlyticsTree())
        Timber.a("Starting app...")
        mDisposable= CompositeDisposable()
        try {
            // Failures from this call are only logged; startup goes on without it.
            d.a.a.a.e.a_2.a(this)
        } catch (e: GooglePlayServicesRepairableException) {
            Timber.a(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Timber.a(e)
        } catch (e: RuntimeException) {
            Timber.a(e)
        }

        initDiComponent()
         // UUID is read once here and stays fixed for the process lifetime.
         UUID=mPreferences.apiUrl
        Timber.a("UUID: %s", UUID)
        setNightModeEnabled(mPreferences.isClipboardMonitorEnabled)
        val jobManager = JobManager.create(this)
        jobManager.a(AppJobCreator())
        // The job creator is added before WORK_MANAGER is disabled, so jobs go through another job
        // API.
        JobConfig.setApiEnabled(JobApi.WORK_MANAGER, false)

        val isSoundOn = mPreferences.isSoundEnabled
        val isVibrationOn = mPreferences.isVibrationEnabled
        val isEveningOn = mPreferences.isReminderEnabled
        val isAutoUpdateOn = mPreferences.isAutoUpdateEnabled
        val isProtectionOn = mPreferences.isProtectionEnabled
        val user = mPreferences.userEmail
        // A job that is already scheduled is left alone. Turning the preference off cancels by the
        // "update_job_tag" tag. user.toLong() throws NumberFormatException if userEmail is not
        // numeric.
        if (isVibrationOn && !UpdateJob.isScheduled()) {
            UpdateJob.schedule(user.toLong(), isEveningOn)
        } else if (!isVibrationOn) {
            JobManager.instance().a("update_job_tag")
        }
        if (isAutoUpdateOn && !ProtectionTimeCheckJob.isScheduled()) {
            ProtectionTimeCheckJob.schedule()
        }
        if (isSoundOn) {
            registerClipboardListener()
        }
        if(isProtectionOn)
        {
            // The update runs on Schedulers.a() and is observed on the main thread; its result is
            // not used here.
            updateManager.updateCarriers()
                    .b(Schedulers.a())
                    .a(AndroidSchedulers.mainThread())
                    .c()

        }
        // Runs last, after DI has filled mPreferences; each matching value logs its own analytics
        // event.
        preferenceFix()
    }

    fun registerClipboardListener() {
        Timber.a("Register Clipboard listener")
        val mgr = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Each call adds another listener; calling twice registers two.
        mgr.addPrimaryClipChangedListener(PrimaryClipListener(this))
    }

    fun setNightModeEnabled(enabled: Boolean) {
        Timber.a("NightMode: %s", enabled)
        nightModeEnabled = enabled
        setTheme(if (enabled) R.style.AppTheme_Night else R.style.AppTheme_Light)
    }

}
