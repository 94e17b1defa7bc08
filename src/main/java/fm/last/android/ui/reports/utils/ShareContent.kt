/*
 * Holds a default share text and two per-app replacement texts.
 */
package fm.last.android.ui.reports.utils

data class ShareContent(
    val genericData: String,
    val twitterData: String,
    val facebookData: String
)
