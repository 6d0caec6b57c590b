/*
 * createIntent puts the tracking number under the TRACKING_NUMBER key. onCreate passes the whole
 * extras bundle to a new BarcodeFragment and places it in the window's content root, so no layout
 * is inflated here.
 */
package pl.ixderia.app.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import pl.ixderia.app.base.BaseActivity
import pl.ixderia.app.ui.other.BarcodeFragment

/**
 * Shows the barcode of one tracking number: hosts BarcodeFragment with the TRACKING_NUMBER extra as its arguments.
 */
class BarcodeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself; adding a second one
        // would show two.
        if (savedInstanceState == null) {
            val fragment = BarcodeFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        fun createIntent(context: Context, trackingNumber: String): Intent {
            val intent = Intent(context, BarcodeActivity::class.java)
            intent.putExtra("TRACKING_NUMBER", trackingNumber)
            return intent
        }
    }
}
