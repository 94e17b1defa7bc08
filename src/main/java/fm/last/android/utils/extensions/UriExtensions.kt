package fm.last.android.utils.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri

const val URL_PREFIX = "https://www.last.fm"

// Appends optanonConsent=0 to the query of this Uri.
fun Uri.appendNonoptConsentParam(): Uri = this.buildUpon().appendQueryParameter("optanonConsent", "0").build()

/**
 * A null value opens nothing; a path without a scheme opens on URL_PREFIX.
 */
fun Context.openURL(urlValue: String?) {
    urlValue?.let { value ->
        val url = if (!value.contains("://")) "$URL_PREFIX$value" else value
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url).appendNonoptConsentParam()
        startActivity(intent)
    }
}
