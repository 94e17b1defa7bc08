package fm.last.android.di

import android.app.Application
import android.content.SharedPreferences
import android.net.ConnectivityManager
import fm.last.android.analytics.AdobeAnalytics
import fm.last.android.analytics.AnalyticsHandler
import fm.last.android.analytics.ComscoreAnalytics
import fm.last.android.data.db.LastFmDatabase
import fm.last.android.events.EventHandler
import fm.last.android.utils.OTHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/** Every class the app resolves through Koin, built by the providers and factories in this package. */
val appModule = module {
    single<SharedPreferences> { SharedPreferencesProvider(this, it) }
    single { LastFmDatabase.getInstance(androidContext()) }
    single { LovedTracksDaoProvider(this, it) }
    single { ScrobbleLogEntryDaoProvider(this, it) }
    single { get<LastFmDatabase>().pendingEntriesDao() }
    single { androidContext().getSystemService(ConnectivityManager::class.java) }
    single(createdAtStart = true) { NetworkHandlerProvider(this, it) }
    single { NotificationHandlerProvider(this, it) }
    single { EventHandler() }
    single { OTHandler(androidContext()) }
    single { AnalyticsHandler(listOf(AdobeAnalytics(androidContext(), get()), ComscoreAnalytics(androidContext(), get()))) }
    single { ResourceFetcherFactory(this, it) }
}

fun startAppKoin(app: Application) {
    startKoin {
        androidContext(app)
        modules(appModule)
    }
}
