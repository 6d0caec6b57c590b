/*
 * Everything runs inside Robolectric: startServer runs once before the test so the server's URL is
 * set first, start() builds the launcher activity, and settle() drains the main looper before the
 * decor view is read by visibleTexts and drawn by writePng, so both show only what settle() let
 * the background work post.
 */
package pl.ixderia.app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import trackingserver.TrackingServer

/**
 * The start command (README): the app as a user opens it. The stand-in tracking server starts, Robolectric creates the
 * Application from the manifest, the launcher intent starts its activity, which stays on the main screen; the texts on
 * screen are printed and a PNG of the screen is written (-Dstart.png=<file>, default target/start-screen.png).
 * Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            println("Tracking server: " + TrackingServer.start())
        }

        /** Runs the main looper until the background work (database, network) has posted its results and the
         *  screen's animations have ended. */
        fun settle() {
            // Twenty rounds advance the looper clock by about two seconds in all; the real sleep
            // gives background threads time to post results that the next round then runs.
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
            }
        }

        fun visibleTexts(view: View, texts: MutableList<String> = mutableListOf()): List<String> {
            // isShown checks every ancestor too, so a hidden view drops its whole subtree.
            if (!view.isShown) return texts
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            // Children go in index order, so texts come out depth-first.
            if (view is ViewGroup) (0 until view.childCount).forEach { visibleTexts(view.getChildAt(it), texts) }
            return texts
        }

        fun writePng(activity: Activity, file: File) {
            val root = activity.window.decorView
            // An unlaid-out decor view has width or height 0, for which createBitmap throws.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The absolute form gives a bare relative name a parent folder to create.
            file.absoluteFile.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        println("Application: " + application.javaClass.name)
        // A manifest with no launcher activity yields null here and the run fails at once.
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        val activityClass = Class.forName(launcher.component!!.className).asSubclass(Activity::class.java)
        // setup() takes the activity through create, start, postCreate and resume and makes it
        // visible.
        val activity = Robolectric.buildActivity(activityClass, Intent(launcher)).setup().get()
        settle()

        println("Screen: " + activity.javaClass.name)
        visibleTexts(activity.window.decorView).forEach { println("  text: $it") }
        val png = File(System.getProperty("start.png", "target/start-screen.png"))
        writePng(activity, png)
        println("PNG: " + png.absolutePath)
    }
}
