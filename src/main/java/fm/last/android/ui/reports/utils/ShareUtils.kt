/*
 * Builds an ACTION_SEND intent with the generic text. When a view is passed, it adds a JPEG
 * snapshot of that view saved in the device image store. The intent is then wrapped in a chooser
 * whose replacement extras supply per-app text, and getImageUri stores the bitmap and returns its
 * URI.
 */
package fm.last.android.ui.reports.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.view.drawToBitmap
import java.io.ByteArrayOutputStream
import java.util.Calendar

@Suppress("DEPRECATION")
object ShareUtils {
    /**
     * Perform a custom share.
     *
     * Some apps support intercepting & replacing the data we send, so a separate string
     * is supplied for Facebook & Twitter.
     */
    fun share(context: Context, shareContent: ShareContent, view: View? = null) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareContent.genericData)
            view?.let {
                // drawToBitmap throws if the view has not been laid out yet.
                val bitmap = it.drawToBitmap(Bitmap.Config.ARGB_8888)
                putExtra(Intent.EXTRA_STREAM, getImageUri(context, bitmap))
            }
        }

        val replacements = Bundle()
        val fb = Bundle().apply {
            putString(Intent.EXTRA_TEXT, shareContent.facebookData)
            remove(Intent.EXTRA_STREAM)
        }

        // The keys are package names. When the user picks that package, the chooser applies that
        // bundle's extras over the intent's extras.
        replacements.putBundle("com.facebook.katana", fb)

        val twitter = Bundle().apply {
            putString(Intent.EXTRA_TEXT, shareContent.twitterData)
        }

        replacements.putBundle("com.twitter.android", twitter)

        Intent.createChooser(intent, "").apply {
            putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacements)
            // This flag is needed so that startActivity works when the context is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also {
            context.startActivity(it)
        }
    }

    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // insertImage saves the bitmap to MediaStore and returns its URI as a string. The title
        // includes the current time.
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "IMG_" + Calendar.getInstance().time, null)
        return Uri.parse(path)
    }
}
