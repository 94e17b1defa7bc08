/*
 * Wraps the consent SDK. initialize builds the SDK instance, stores it, sets up its UI and starts
 * it with country-based parameters; the other methods then read consent state or open the
 * preference center through that stored instance. Until initialize runs, the consent and banner
 * checks return false and loadConsentScreen only logs a warning.
 */
package fm.last.android.utils

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import fm.last.android.R
import java.util.Locale

class OTHandler(private val context: Context) {
    private var otSDK: OTPublishersHeadlessSDK? = null

    val isInitialized: Boolean
        get() = otSDK != null

    fun initialize(activity: AppCompatActivity) {
        // The instance is stored at once, so isInitialized turns true before startSDK reports any
        // result.
        val sdk = OTPublishersHeadlessSDK(activity).also { this.otSDK = it }
        val params = OTSdkParams.SdkParamsBuilder.newInstance()
            .setAPIVersion("6.33.0")
            .setOTCountryCode(countryCode)
            .setOTRegionCode("")
            .build()

        sdk.setupUI(activity, 0)

        // Both callbacks only log, so a failed download leaves the stored instance in place.
        sdk.startSDK("cdn.cookielaw.org", "YOUR_ONETRUST_DOMAIN_ID", "en", params, object : OTCallback {
            override fun onSuccess(otResponse: OTResponse) {
                Log.v("OTHandler", "Data Downloaded Successfully")
            }

            override fun onFailure(otResponse: OTResponse) {
                Log.v("OTHandler", "Failed: $otResponse.toString()")
            }
        })
    }

    /**
     * Prefers a two-letter SIM country, then a two-letter network country unless the phone is
     * CDMA, then the locale's country; a SIM value of "gb" yields "GB", and no telephony service
     * yields an empty string.
     */
    private val countryCode: String
        get() {
            val mgr = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return ""
            return when {
                mgr.simCountryIso.length == 2 -> mgr.simCountryIso.uppercase(Locale.ROOT)
                mgr.phoneType != TelephonyManager.PHONE_TYPE_CDMA && mgr.networkCountryIso.length == 2 -> mgr.networkCountryIso.uppercase(
                    Locale.ROOT
                )
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> context.resources.configuration.locales[0].country
                else -> context.resources.configuration.locale.country
            }
        }

    fun loadConsentScreen(activity: FragmentActivity) {
        if (otSDK != null) {
            otSDK!!.showPreferenceCenterUI(activity)
        } else {
            Log.w("OTHandler", "SDK Has not been initialized")
        }
    }

    /**
     * Consent counts only when the status equals 1; any other status, or no SDK, gives false.
     */
    fun hasConsentForAdobe(): Boolean =
        otSDK != null && otSDK!!.getConsentStatusForSDKId(context.getString(R.string.adobe_key)) == 1

    fun hasConsentForComscore(): Boolean =
        otSDK != null && otSDK!!.getConsentStatusForSDKId(context.getString(R.string.comscore_key)) == 1

    fun hasConsentForGoogleAds(): Boolean =
        otSDK != null && otSDK!!.getConsentStatusForSDKId(context.getString(R.string.google_ads_key)) == 1

    fun shouldShowPrivacySettings(context: Context): Boolean {
        return otSDK != null && otSDK!!.isBannerShown(context) == 1
    }

    /**
     * Returns exactly what shouldShowPrivacySettings returns.
     */
    fun hasBannerBeenShown(context: Context): Boolean {
        return shouldShowPrivacySettings(context)
    }

    companion object {
        const val REQUEST_CODE = 202
    }
}
