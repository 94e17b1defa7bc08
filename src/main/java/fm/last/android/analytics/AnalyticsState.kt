/*
 * Describes the analytics state that a screen reports, either as the plain screen or as a timed
 * screen with a name, and builds the state string from it.
 */
package fm.last.android.analytics

sealed class AnalyticsState {

    data class ScreenState(
        val screen: AnalyticsHandler.Screen,
    ) : AnalyticsState()

    data class TimeState(
        val screen: AnalyticsHandler.Screen,
        val analyticsName: String,
    ) : AnalyticsState()

    val params: Map<String, Any> =
        mapOf("siteCode" to "lastfm", "siteType" to "native app", "sitePrimaryRsid" to "cbsilastfmapp")

    /**
     * A TimeState with screen value "home" and name "play" gives "home|time|play"; a ScreenState
     * gives only the screen value.
     */
    val state: String
        get() {
            return when (this) {
                is ScreenState -> this.screen.value
                is TimeState -> "${this.screen.value}|time|${this.analyticsName}"
            }
        }

}
