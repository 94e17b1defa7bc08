/*
 * Connects the comScore SDK to the activity lifecycle. The SDK is set up once when the module is
 * built, and resume and pause calls report foreground changes only while the consent handler
 * allows comScore.
 */
package fm.last.android.analytics

import android.app.Activity
import android.content.Context

import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.comscore.util.log.LogLevel

import fm.last.android.utils.OTHandler

class ComscoreAnalytics(appContext: Context, private val otHandler: OTHandler) : AnalyticModule {
    /**
     * Adds the publisher client before Analytics.start so the SDK starts with this client
     * configured; the log level is then limited to errors.
     */
    init {
        val comscorePublisherConfiguration = PublisherConfiguration.Builder().publisherId("3000069").build()
        Analytics.getConfiguration().addClient(comscorePublisherConfiguration)
        Analytics.start(appContext)
        Analytics.setLogLevel(LogLevel.ERROR)
    }

    /**
     * Consent is checked on each call, so a change in consent takes effect on the next resume or
     * pause without rebuilding the module.
     */
    override fun onActivityResumed(activity: Activity) {
        if (otHandler.hasConsentForComscore()) {
            Analytics.notifyEnterForeground()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (otHandler.hasConsentForComscore()) {
            Analytics.notifyExitForeground()
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
    }

    override fun trackState(state: AnalyticsState) {
    }
}
