/*
 * Forwards click events, screen states and activity lifecycle signals to the Adobe Mobile SDK, but
 * only while otHandler.hasConsentForAdobe() returns true. The SDK receives the context once, at
 * construction. After that each callback checks consent again, so a change in consent takes effect
 * from the next call.
 */
package fm.last.android.analytics

import android.app.Activity
import android.content.Context

import com.adobe.mobile.Analytics
import com.adobe.mobile.Config

import fm.last.android.utils.OTHandler

class AdobeAnalytics(context: Context, private val otHandler: OTHandler) : AnalyticModule {

    /**
     * Runs before any tracking call and does not check consent, so the SDK gets its context and
     * debug logging even without consent.
     */
    init {
        Config.setContext(context)
        Config.setDebugLogging(true)
    }

    // Every call is skipped unless the user has consented to Adobe tracking
    override fun trackEvent(event: AnalyticsEvent) {
        if (!otHandler.hasConsentForAdobe()) return
        Analytics.trackAction(event.getAction(), event.getParams())
    }

    override fun trackState(state: AnalyticsState) {
        if (!otHandler.hasConsentForAdobe()) return
        Analytics.trackState(state.state, state.params)
    }

    override fun onActivityResumed(activity: Activity) {
        if (!otHandler.hasConsentForAdobe()) return
        Config.collectLifecycleData(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (!otHandler.hasConsentForAdobe()) return
        Config.pauseCollectingLifecycleData()
    }
}
