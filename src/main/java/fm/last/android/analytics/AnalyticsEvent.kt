/*
 * Defines the fixed set of click events the app reports, each turned into an action name and a
 * parameter map. All subtypes share one action string, so events differ only in the map that
 * getParams builds. That map holds the shared site entries plus a linkText of the form
 * "screen|action" and a screenName. Objects cover clicks tied to one fixed screen, while the data
 * classes carry the screen they were raised on, so the same click can be told apart across
 * screens.
 */
package fm.last.android.analytics

sealed class AnalyticsEvent {
    /**
     * Same for every subtype; it equals AnalyticsHandler.TRACK_CLICK in value but is not read from
     * it.
     */
    private val action: String = "trackClick"
    /**
     * Sent with every event. If buildParams ever returned one of these keys, its value would win,
     * since map plus keeps the right-hand entry.
     */
    private val defaultParams: Map<String, Any> = mapOf(
        "siteCode" to "lastfm",
        "siteType" to "native app",
        "sitePrimaryRsid" to "cbsilastfmapp"
    )
    object LoginClickAction: AnalyticsEvent()
    object RegisterClickAction: AnalyticsEvent()
    /**
     * The screen passed here supplies both the part before "|" in linkText and the screenName.
     */
    data class SelectClickAction(val screen: AnalyticsHandler.Screen): AnalyticsEvent()
    object NowPlayingExpandAction: AnalyticsEvent()
    data class SeeMoreAction(val screen: AnalyticsHandler.Screen): AnalyticsEvent()
    object SelectScrobbleAction: AnalyticsEvent()
    object LoveAction: AnalyticsEvent()
    data class ShareAction(val screen: AnalyticsHandler.Screen): AnalyticsEvent()
    object SelectLyricsAction: AnalyticsEvent()
    object SelectOnTourAction: AnalyticsEvent()
    object TrackLinkAction: AnalyticsEvent()
    object AlbumLinkAction: AnalyticsEvent()
    object SetScrobblePercentAction: AnalyticsEvent()
    object SetWifiOnlyOnAction: AnalyticsEvent()
    object SetWifiOnlyOffAction: AnalyticsEvent()

    fun getAction(): String {
        return action
    }

    /**
     * A new map is built on each call. The when is used as an expression over a sealed class, so
     * it must cover every subtype, and a new subtype will not compile until it gets a branch here.
     * Example: SelectClickAction(OMNI_SCREEN_TOP_ARTISTS) gives the three site entries plus
     * linkText "top artists|select" and screenName "top artists".
     */
    fun getParams(): Map<String, Any> {
        return when (this) {
            is LoginClickAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_LOGIN.value}|${AnalyticsHandler.OMNI_ACTION_LOGIN}",
                AnalyticsHandler.Screen.OMNI_SCREEN_LOGIN.value
            )
            is RegisterClickAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_LOGIN.value}|${AnalyticsHandler.OMNI_ACTION_REGISTER}",
                AnalyticsHandler.Screen.OMNI_SCREEN_LOGIN.value
            )
            is SelectClickAction -> defaultParams + buildParams(
                "${screen.value}|${AnalyticsHandler.OMNI_ACTION_SELECT}",
                screen.value
            )
            is NowPlayingExpandAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_NOW_PLAYING.value}|${AnalyticsHandler.OMNI_ACTION_EXPAND}",
                AnalyticsHandler.Screen.OMNI_SCREEN_NOW_PLAYING.value
            )
            is SeeMoreAction -> defaultParams + buildParams(
                "${screen.value}|${AnalyticsHandler.OMNI_ACTION_MORE}",
                screen.value
            )
            is SelectScrobbleAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_SCROBBLES.value}|${AnalyticsHandler.OMNI_ACTION_SELECT_SCROBBLE}",
                AnalyticsHandler.Screen.OMNI_SCREEN_SCROBBLES.value
            )
            is LoveAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_TOP_TRACKS.value}|${AnalyticsHandler.OMNI_ACTION_LOVE}",
                AnalyticsHandler.Screen.OMNI_SCREEN_TOP_TRACKS.value
            )
            is ShareAction -> defaultParams + buildParams(
                "${screen.value}|${AnalyticsHandler.OMNI_ACTION_SHARE}",
                screen.value
            )
            is SelectLyricsAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_NOW_PLAYING.value}|${AnalyticsHandler.OMNI_ACTION_LYRICS}",
                AnalyticsHandler.Screen.OMNI_SCREEN_NOW_PLAYING.value
            )
            is SelectOnTourAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_NOW_PLAYING.value}|${AnalyticsHandler.OMNI_ACTION_ONTOUR}",
                AnalyticsHandler.Screen.OMNI_SCREEN_NOW_PLAYING.value
            )
            is TrackLinkAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_NOW_PLAYING.value}|${AnalyticsHandler.OMNI_ACTION_TRACK_LINK}",
                AnalyticsHandler.Screen.OMNI_SCREEN_NOW_PLAYING.value
            )
            is AlbumLinkAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_NOW_PLAYING.value}|${AnalyticsHandler.OMNI_ACTION_ALBUM_LINK}",
                AnalyticsHandler.Screen.OMNI_SCREEN_NOW_PLAYING.value
            )
            is SetScrobblePercentAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_SETTINGS.value}|${AnalyticsHandler.OMNI_ACTION_SETPERCENT}",
                AnalyticsHandler.Screen.OMNI_SCREEN_SETTINGS.value
            )
            is SetWifiOnlyOnAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_SETTINGS.value}|${AnalyticsHandler.OMNI_ACTION_WIFIONLYON}",
                AnalyticsHandler.Screen.OMNI_SCREEN_SETTINGS.value
            )
            is SetWifiOnlyOffAction -> defaultParams + buildParams(
                "${AnalyticsHandler.Screen.OMNI_SCREEN_SETTINGS.value}|${AnalyticsHandler.OMNI_ACTION_WIFIONLYOFF}",
                AnalyticsHandler.Screen.OMNI_SCREEN_SETTINGS.value
            )
        }
    }

    /**
     * Each key is optional: a null or empty argument leaves its key out, so the result can hold
     * zero, one or two entries. getParams passes only strings built from non-empty Screen values
     * and constants, so both keys are set for every event.
     */
    private fun buildParams(linkText: String?, screenName: String?): Map<String,Any> {
        return mutableMapOf<String, Any>().apply {
            // linkText always contains "|" when called from getParams, so this check only matters
            // for other callers.
            linkText?.let { text ->
                if (text.isNotEmpty()) {
                    this["linkText"] = text
                }
            }
            screenName?.let { name ->
                if (name.isNotEmpty()) {
                    this["screenName"] = name
                }
            }
        }
    }
}
