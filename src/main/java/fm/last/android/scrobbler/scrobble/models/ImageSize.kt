package fm.last.android.scrobbler.scrobble.models

import com.google.gson.annotations.SerializedName

/**
 * Image sizes, smallest first: HasImage picks the largest by ordinal.
 */
enum class ImageSize {
    @SerializedName("small") SMALL,
    @SerializedName("medium") MEDIUM,
    @SerializedName("large") LARGE,
    @SerializedName("largesquare") LARGESQUARE,
    @SerializedName("extralarge") EXTRALARGE,
    @SerializedName("mega") MEGA,
    @SerializedName("huge") HUGE,
    @SerializedName("original") ORIGINAL,
}
