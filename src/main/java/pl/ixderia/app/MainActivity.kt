/*
 * Hosts the navigation graph behind a toolbar and a drawer, and sends scans and searches to the
 * parcel result screen. onCreate wires the NavController to the action bar and the drawer menu,
 * and binds live database counts to the menu items' badges. On a first start it may also jump to
 * settings or offer a copied tracking number. Fragments call setActionModeActive and
 * setNestedDestination, and both flags feed one drawer lock. Scan results arrive in
 * onActivityResult and are dispatched by the request code given to scanQrCode.
 */
package pl.ixderia.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import angtrim.com.fivestarslibrary.FiveStarsDialog
import com.google.android.material.navigation.NavigationView
import com.google.zxing.integration.android.IntentIntegrator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.ixderia.app.base.BaseActivity
import pl.ixderia.app.dialog.AddParcelDialog
import pl.ixderia.app.repository.remote.RemoteConfig
import pl.ixderia.app.util.ClipboardUtil
import pl.ixderia.app.util.TrackingNumberUtils
import pl.ixderia.app.view.ParcelResultActivity

/**
 * The main screen: a toolbar and a navigation drawer around the nav_graph destinations (the all, active and delivered
 * parcel lists, import/export, settings, about).
 */
class MainActivity : BaseActivity() {

    lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var drawerLayout: DrawerLayout
    private var actionModeActive = false
    private var nestedDestination = false

    /**
     * Casts the inherited remoteConfig on every read; if that object does not implement
     * RemoteConfig, the cast throws ClassCastException.
     */
    val rateConfig: RemoteConfig get() = remoteConfig as RemoteConfig

    /**
     * Created on first access and then reused, so the support address string is read once, and
     * only if the dialog is actually used.
     */
    val rateDialog by lazy { FiveStarsDialog(this, getString(R.string.app_support_email)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        drawerLayout = findViewById(R.id.drawer_layout)
        val navView = findViewById<NavigationView>(R.id.nav_view)

        // The layout must hold a NavHostFragment under nav_host_fragment; otherwise the cast
        // throws and the activity fails to start.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // These destinations get the drawer icon instead of an up arrow; the same set goes to
        // ToolbarElevationListener, so both agree on what is top level.
        val topLevelIds = hashSetOf(R.id.nav_parcels_list, R.id.nav_active_parcels_list, R.id.nav_delivered_parcels_list, R.id.nav_import_export, R.id.nav_settings, R.id.nav_about)
        appBarConfiguration = AppBarConfiguration.Builder(topLevelIds).setOpenableLayout(drawerLayout).build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(navView, navController)
        navController.addOnDestinationChangedListener(ToolbarElevationListener(this, topLevelIds))

        navView.menu.findItem(R.id.nav_faq).setOnMenuItemClickListener(FaqMenuClickListener(this))
        navView.getHeaderView(0).findViewById<TextView>(R.id.nav_header_website).setOnClickListener(WebsiteClickListener(this))
        // Each observer is tied to this activity's lifecycle. Its badge is the menu item's action
        // view, which must be a TextView for the cast to succeed.
        dbHelper.observeCarrierCount().observe(this,
                BadgeCountObserver(this, navView.menu.findItem(R.id.nav_parcels_list).actionView as TextView))
        dbHelper.observeActiveCount().observe(this,
                PrimaryCounterBinder<Int>(navView.menu.findItem(R.id.nav_active_parcels_list).actionView as TextView))
        dbHelper.observeDeliveredCount().observe(this,
                SecondaryCounterBinder<Int>(navView.menu.findItem(R.id.nav_delivered_parcels_list).actionView as TextView))

        // Null only on a fresh start, so a rotation or other recreation does not repeat the
        // settings jump or reopen the add dialog.
        if (savedInstanceState == null) {
            // Back from a theme switch in the settings: show the settings again.
            if (intent.getBooleanExtra("THEME_CHANGED", false)) {
                navController.navigate(R.id.nav_settings)
            }
            // A copied tracking number that is not saved yet is offered in the add dialog (the clipboard notification
            // opens this screen).
            val number = ClipboardUtil.readFromClipboard(this)
            // Both cheap checks run before any database query. hasCarrier then runs on the io
            // scheduler, its answer is handled on the main thread, and the subscription is kept in
            // disposable.
            if (preferences.isClipboardMonitor && TrackingNumberUtils.isKnownCarrierFormat(number)) {
                disposable.add(databaseRepository.hasCarrier(number)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(BooleanDialogObserver(this, number)))
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // NavigationUI handles up first, which on a top-level destination opens the drawer; the
        // default behaviour runs only when it does nothing.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    /** Starts a QR code scan; its result comes back to onActivityResult under requestCode. */
    fun scanQrCode(requestCode: Int) {
        IntentIntegrator(this).setRequestCode(requestCode).initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no parsed result or no scanned contents, as after a cancelled scan, the method
        // stops here; request codes other than the two below are ignored.
        val contents = IntentIntegrator.parseActivityResult(resultCode, data)?.contents ?: return
        when (requestCode) {
            // from the add-parcel dialog: open it again with the scanned number
            432 -> AddParcelDialog.show(supportFragmentManager, contents)
            // from the parcel list's search
            433 -> startSearch(this, contents)
        }
    }

    /** The drawer stays closed while the list's action mode runs. */
    fun setActionModeActive(active: Boolean) {
        actionModeActive = active
        updateDrawerLock()
    }

    /** The drawer is only opened on the top-level destinations; nested ones show the up arrow. */
    fun setNestedDestination(nested: Boolean) {
        nestedDestination = nested
        updateDrawerLock()
    }

    private fun updateDrawerLock() {
        // Either flag locks the drawer closed, so it unlocks only when both are false; for
        // example, ending action mode on a nested destination keeps it locked.
        drawerLayout.setDrawerLockMode(if (actionModeActive || nestedDestination)
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        else
            DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

        /** Looks a tracking number up on the result screen. */
        @JvmStatic
        fun startSearch(context: Context, trackingNumber: String) {
            // startSearch, openParcel and openParcelDetails all start the same
            // ParcelResultActivity intent; they differ only in name.
            context.startActivity(ParcelResultActivity.createIntent(context, trackingNumber))
        }

        /** Opens the result screen of a tracking number. */
        @JvmStatic
        fun openParcel(context: Context, trackingNumber: String) {
            context.startActivity(ParcelResultActivity.createIntent(context, trackingNumber))
        }

        /** Opens a saved parcel; the result screen shows the stored copy of its tracking number. */
        @JvmStatic
        fun openParcelDetails(context: Context, trackingNumber: String) {
            context.startActivity(ParcelResultActivity.createIntent(context, trackingNumber))
        }
    }
}
