/*
 * Turns an image id into a PNG or WebP image URL with a fixed size segment.
 */
package fm.last.android.utils.extensions

fun String.toImageUrl(): String = "https://lastfm.freetls.fastly.net/i/u/174s/$this.png"

fun String.toReportImageUrl(): String = "https://lastfm.freetls.fastly.net/i/u/770x0/$this.webp"
