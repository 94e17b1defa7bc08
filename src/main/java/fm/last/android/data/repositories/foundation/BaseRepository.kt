package fm.last.android.data.repositories.foundation

import de.umass.lastfm.Session
import fm.last.android.utils.extensions.md5

/**
 * Every signed request needs api_key; sk and username are added only when the session provides
 * them.
 */
open class BaseRepository {

    // method generate param data that would be the default for all API queries
    private fun defaultSignatureParams(apiKey: String, session: Session?): Map<String, Any> {
        return mutableMapOf<String, Any>(
            "api_key" to apiKey
        ).apply {
            session?.let { it.key?.let { key -> put("sk", key) } }
            session?.let { if (it.username != null) put("username", it.username!!) }
        }
    }

    // method to append signature to queries and for the required format parameter
    private fun signatureParams(params: Map<String, Any>): Map<String, Any> {
        // The signature is computed from the incoming params before format is added, so format is
        // never part of the signed string.
        return params.toMutableMap().apply {
            put("api_sig", generateSignature(params, "YOUR_API_SECRET"))
            put("format", "json")
        }
    }

    /**
     * This method adds the above two methods and a response format json parameter to a new map with all the defaults
     * This eventual map is included in the correct API Querys
     */
    fun processParams(params: Map<String, Any>, session: Session?): Map<String, Any> {
        // On a key clash the defaults on the right of + win, so a caller's api_key is replaced.
        return signatureParams(params + defaultSignatureParams("YOUR_API_KEY", session))
    }

    // md5 of the key-sorted parameters concatenated as name+value, followed by the secret
    private fun generateSignature(params: Map<String, Any>, apiSecret: String): String {
        var input = ""
        // Keys sorted, values via toString: {method=user.getInfo, api_key=k, limit=50} gives
        // "api_keyklimit50methoduser.getInfo" + secret. An empty map hashes the secret alone.
        params.toSortedMap().forEach { (key: String, value: Any) ->
            input += key + value
        }
        return (input + apiSecret).md5()
    }

}
