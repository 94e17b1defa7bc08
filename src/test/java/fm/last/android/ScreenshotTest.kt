/*
 * Renders MainActivity's start screen for a signed-in user with two plays and writes it out as a
 * PNG, using Robolectric's native graphics at a 360 by 640 dp xhdpi configuration. A fresh StandIn
 * is created for the test, then closed and Koin stopped afterwards.
 */
package fm.last.android

import android.graphics.Bitmap
import androidx.core.view.drawToBitmap
import android.widget.ListView
import fm.last.android.ui.activity.MainActivity
import fm.last.android.ui.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start: Robolectric creates LastFMApplication and launches MainActivity, and the window is
 * saved as target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScreenshotTest {
    private val standIn = StandIn()

    @After
    fun tearDown() {
        standIn.close()
        stopKoin()
    }

    @Test
    fun mainScreenToPng() {
        standIn.pointApp()
        val key = standIn.signedIn("ann")
        val now = (System.currentTimeMillis() / 1000).toInt()
        standIn.scrobble("ann", key, listOf("Low", "Words", "Things We Lost", now - 600), listOf("Low", "Sunflower", "Things We Lost", now - 300))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Capture waits until waitFor returns for the list view's adapter, so the recent plays are
        // in place before drawing.
        waitFor { activity.findViewById<ListView>(R.id.listView).adapter }
        val bitmap = activity.window.decorView.drawToBitmap()
        // The screenshot.dir system property overrides the folder; the default is relative to the
        // working directory.
        val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "main.png")
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${bitmap.width}x${bitmap.height} -> ${out.absolutePath}")
        // A file of 1000 bytes or less fails the test.
        assertTrue(out.length() > 1000)
    }
}
