package pl.ixderia.app.base

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import pl.ixderia.app.MainActivity
import pl.ixderia.app.MyApplication
import pl.ixderia.app.repository.database.CarrierDataRxDao
import pl.ixderia.app.repository.preference.AppPreferences
import pl.ixderia.app.util.UpdateRepository

abstract class BaseFragment : Fragment() {
    /**
     * Never assigned in this class; a subclass must set it before reading it, or the lateinit read
     * throws.
     */
    lateinit var mainActivity: MainActivity

    @Inject
    lateinit var mPreferences: AppPreferences

    @Inject
    lateinit var mContext: Application

    @Inject
    lateinit var databaseRepository: CarrierDataRxDao

    @Inject
    lateinit var mUpdateManager: UpdateRepository

    lateinit var mDisposable: CompositeDisposable


    /**
     * Injection runs after the super call, and the container is created anew each time this runs.
     */
    override fun c(savedInstanceState: Bundle?) {
        super.c(savedInstanceState)

        MyApplication.appComponent.inject(this)
        j(true)
        mDisposable = CompositeDisposable()
    }

    override fun R() {
        mDisposable.a()
        super.R()
    }

    override fun T() {
        super.T()

        // Subclass hook, called only after super.T() has finished.
        onReady()
    }

    abstract fun onReady()
}
