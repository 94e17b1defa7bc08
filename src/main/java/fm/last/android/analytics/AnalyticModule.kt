/*
 * Contract for one analytics back end; AnalyticsHandler calls these methods on every module in its
 * list.
 */
package fm.last.android.analytics

import android.app.Activity

interface AnalyticModule {
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun trackEvent(event: AnalyticsEvent)
    fun trackState(state: AnalyticsState)
}
