package fm.last.android.di

import android.content.Context
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.File

/**
 * The HTTP client of the app's Retrofits: the interceptors in the given order, and a response
 * cache in the app's cache directory.
 */
fun getHttpClient(context: Context, interceptors: List<Interceptor>): OkHttpClient =
    OkHttpClient.Builder()
        .cache(Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024))
        .apply { interceptors.forEach { addInterceptor(it) } }
        .build()
