/*
 * These Robolectric tests start the launcher activity and drive the drawer and the about screen
 * with clicks. They then compare the intents those clicks start against addresses from string
 * resources. JUnit builds a fresh instance per test, so every test gets its own activity from the
 * field initialisers. After each navigation the main looper is idled, so the fragment transaction
 * has run before any view is looked up.
 */
package pl.ixderia.app.about

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.ixderia.app.MainActivity
import pl.ixderia.app.R

/** The about screen, the web view and the main screen's links, reached from the app's main screen. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /**
     * Uses the intent the launcher sends. setup() takes the activity through create, start and
     * resume, and makes it visible.
     */
    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    private val navView: NavigationView = activity.findViewById(R.id.nav_view)

    private fun openAbout() {
        // Selects the drawer item as a tap would. The fragment change is committed asynchronously,
        // so the about views exist only after idling.
        navView.menu.performIdentifierAction(R.id.nav_about, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the view and returns the intent it started (the one inside a chooser). */
    private fun started(id: Int): Intent = started(activity.findViewById<TextView>(id))

    private fun started(view: View): Intent {
        view.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // Send intents wrapped in a chooser are unwrapped, so callers check the same target
        // whether or not a chooser was used.
        return if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra(Intent.EXTRA_INTENT)!! else intent
    }

    private fun page(address: Int) = Uri.parse(activity.getString(address))

    @Test
    fun aboutScreenShowsTheVersionAndOpensItsLinks() {
        openAbout()
        // The expected text is literal, so both the wording and the value of the version row must
        // match.
        assertEquals("Version 1.3.9.1", activity.findViewById<TextView>(R.id.versionElement).text.toString())
        assertEquals(page(R.string.app_google_play_address), started(R.id.googlePlayElement).data)
        assertEquals(page(R.string.app_facebook_address), started(R.id.facebookElement).data)
        assertEquals(page(R.string.app_web_address), started(R.id.websiteElement).data)
        // The author row sends ACTION_SENDTO to the developer address. The contact row sends to
        // the support address.
        val toAuthor = started(R.id.authorElement)
        assertEquals(Intent.ACTION_SENDTO, toAuthor.action)
        assertEquals(Uri.parse("mailto:" + activity.getString(R.string.app_dev_email)), toAuthor.data)
        assertEquals(Uri.parse("mailto:" + activity.getString(R.string.app_support_email)), started(R.id.contactElement).data)
    }

    @Test
    fun rulesOpenInTheWebView() {
        openAbout()
        activity.findViewById<TextView>(R.id.rulesElement).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_url_web_view, activity.navController.currentDestination!!.id)
        assertEquals(activity.getString(R.string.about_rules), activity.supportActionBar!!.title)
        // The web view is the root view of the nav host's current child fragment, so that
        // fragment's view must itself be a WebView.
        val webView = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!.view as WebView
        assertEquals(activity.getString(R.string.app_rules_address), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun faqItemAndWebsiteLinkOpenTheirPages() {
        navView.menu.performIdentifierAction(R.id.nav_faq, 0)
        // No idling is needed here: the FAQ item starts its activity directly from the item
        // handler.
        assertEquals(page(R.string.app_faq_address), shadowOf(activity).nextStartedActivity.data)
        // The website link sits in the drawer's header view, not in its menu.
        assertEquals(page(R.string.app_web_address), started(navView.getHeaderView(0).findViewById<View>(R.id.nav_header_website)).data)
    }
}
