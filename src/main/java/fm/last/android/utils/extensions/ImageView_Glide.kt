/*
 * Loads a url into this ImageView with Glide, optionally adding a placeholder drawable and rounded
 * corners.
 */
package fm.last.android.utils.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

fun ImageView.load(url: String?, @DrawableRes placeholder: Int? = null, cornersRadius: Int? = null) {
    Glide.with(this.context)
            .load(url)
            .also { glideRequest ->
                placeholder?.let {
                    glideRequest.placeholder(placeholder)
                }
            }
            .also { glideRequest ->
                cornersRadius?.let {
                    // CenterInside scales the image first, so RoundedCorners rounds the fitted
                    // bitmap; without a radius no transform is applied.
                    glideRequest.transform(CenterInside(), RoundedCorners(cornersRadius))
                }
            }.into(this)
}
