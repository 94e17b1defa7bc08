package fm.last.android.data.repositories.interceptors

import fm.last.android.utils.extensions.md5
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs a request that carries an api_key but no api_sig yet, as BaseRepository signs: md5 of the
 * name-sorted parameters as name+value, format left out, then the secret. Signed requests pass
 * unchanged.
 */
class SignatureInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        if (url.queryParameter("api_key") == null || url.queryParameter("api_sig") != null) {
            return chain.proceed(request)
        }
        val input = url.queryParameterNames().filter { it != "format" }.sorted()
            .joinToString("") { it + url.queryParameter(it) }
        val signed = url.newBuilder().addQueryParameter("api_sig", (input + "YOUR_API_SECRET").md5()).build()
        return chain.proceed(request.newBuilder().url(signed).build())
    }
}
