package pl.ixderia.app.base

import android.app.Application
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import pl.ixderia.app.MyApplication
import pl.ixderia.app.R
import pl.ixderia.app.repository.database.CarrierDataRxDao
import pl.ixderia.app.repository.preference.AppPreferences
import pl.ixderia.app.util.NotificationHelper

abstract class BaseDialogFragment : DialogFragment() {
    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var mContext: Application

    @Inject
    lateinit var mDatabaseRepository: CarrierDataRxDao

    @Inject
    lateinit var notifications: NotificationHelper

    lateinit var mDisposable: CompositeDisposable


    /**
     * Injection and the container are set up here, so the lateinit fields throw if read before
     * this method runs.
     */
    override fun c(savedInstanceState: Bundle?) {
        super.c(savedInstanceState)

        MyApplication.appComponent.inject(this)
        j(true)
        mDisposable = CompositeDisposable()
    }

    override fun T() {
        val dialog = qa()
        if (dialog != null && C()) {
            dialog.dismiss()
        }
        mDisposable.a()
        super.T()
        // The subclass hook runs last, after super.T() has returned.
        onFragmentDestroyed()
    }

    fun showProgressBar() {
        qa()?.setContentView(R.layout.dialog_progress_bar)
    }

    /**
     * Only difference between [DialogFragment.show] and this method is that we can
     * catch here a [IllegalStateException].
     */
    override fun a(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from the transaction is only printed; the dialog is then not
        // shown and the caller gets no signal of it.
        try {
            val ft = manager.beginTransaction()
            ft.a(this, tag)
            ft.b()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    /**
     * Method to  show toast in fragment
     */
    fun showToast(info: String) {
        // The application context is used, so the toast holds no reference to the fragment or its
        // activity.
        Toast.makeText(mContext, info, Toast.LENGTH_LONG).show()
    }

    /**
     * Every subclass must implement this; it is called from T() after super.T().
     */
    abstract fun onFragmentDestroyed()
}
