package fm.last.android

import android.graphics.Bitmap
import android.os.Looper
import androidx.core.view.drawToBitmap
import fm.last.android.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
    @After
    fun tearDown() = stopKoin()

    @Test
    fun mainScreenToPng() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bitmap = activity.window.decorView.drawToBitmap()
        val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "main.png")
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${bitmap.width}x${bitmap.height} -> ${out.absolutePath}")
        assertTrue(out.length() > 1000)
    }
}
