package fm.last.android.scrobbler.scrobble.models

/**
 * Domain sizes with no string name here, such as ORIGINAL, LARGESQUARE and HUGE, map to null.
 */
fun ImageSize.toOldImageSize() = when (this) {
    ImageSize.SMALL -> "small"
    ImageSize.MEDIUM -> "medium"
    ImageSize.LARGE -> "large"
    ImageSize.EXTRALARGE -> "extralarge"
    ImageSize.MEGA -> "mega"
    else -> null
}

/**
 * There is no else branch, so every library constant must have a case here.
 */
fun de.umass.lastfm.ImageSize.toDomainImageSize(): ImageSize {
    return when (this) {
        de.umass.lastfm.ImageSize.ORIGINAL -> ImageSize.ORIGINAL
        de.umass.lastfm.ImageSize.SMALL -> ImageSize.SMALL
        de.umass.lastfm.ImageSize.MEDIUM -> ImageSize.MEDIUM
        de.umass.lastfm.ImageSize.LARGE -> ImageSize.LARGE
        de.umass.lastfm.ImageSize.LARGESQUARE -> ImageSize.LARGESQUARE
        de.umass.lastfm.ImageSize.HUGE -> ImageSize.HUGE
        de.umass.lastfm.ImageSize.EXTRALARGE -> ImageSize.EXTRALARGE
        de.umass.lastfm.ImageSize.MEGA -> ImageSize.MEGA
    }
}

/**
 * ORIGINAL, LARGESQUARE and HUGE have no cache name and yield null.
 */
fun de.umass.lastfm.ImageSize.toCacheManagerImageSize() = when (this) {
    de.umass.lastfm.ImageSize.SMALL -> "small"
    de.umass.lastfm.ImageSize.MEDIUM -> "medium"
    de.umass.lastfm.ImageSize.LARGE -> "large"
    de.umass.lastfm.ImageSize.EXTRALARGE -> "extralarge"
    de.umass.lastfm.ImageSize.MEGA -> "mega"
    else -> null
}
