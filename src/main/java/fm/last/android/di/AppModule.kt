/*
 * Declares the Koin dependency graph and starts it. A single is built on its first get and then
 * shared, except the two marked createdAtStart, which are built when startKoin runs. viewModel
 * entries are held by their ViewModel owner, and factory entries give a new instance on every
 * request. Lambdas pass the scope (this) and the call's parameters (it) on to the provider
 * functions.
 */
package fm.last.android.di

import android.app.Application
import android.content.SharedPreferences
import android.net.ConnectivityManager
import de.umass.lastfm.Caller
import fm.last.android.analytics.AdobeAnalytics
import fm.last.android.analytics.AnalyticsHandler
import fm.last.android.analytics.ComscoreAnalytics
import fm.last.android.data.db.LastFmDatabase
import fm.last.android.events.EventHandler
import fm.last.android.scrobbler.scrobble.LastFmApi
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.scrobbler.tracking.PlaybackTracker
import fm.last.android.utils.OTHandler
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** Every class the app resolves through Koin, built by the providers and factories in this package. */
val appModule = module {
    single<SharedPreferences> { SharedPreferencesProvider(this, it) }
    single { LastFmDatabase.getInstance(androidContext()) }
    single { LovedTracksDaoProvider(this, it) }
    single { ScrobbleLogEntryDaoProvider(this, it) }
    // The pending-entries DAO comes from the same database singleton declared above, so both DAOs
    // share one database.
    single { get<LastFmDatabase>().pendingEntriesDao() }
    single { androidContext().getSystemService(ConnectivityManager::class.java) }
    // createdAtStart builds this handler during startKoin rather than at the first get, as is done
    // for the testing handler below.
    single(createdAtStart = true) { NetworkHandlerProvider(this, it) }
    single { NotificationHandlerProvider(this, it) }
    single { EventHandler() }
    single { TrackLoverProvider(this, it) }
    // Each get() is resolved by the type of the constructor parameter at its position. Every one
    // of the eight types needs a definition, or resolving PlaybackTracker fails.
    single { PlaybackTracker(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { OTHandler(androidContext()) }
    single(createdAtStart = true) { TestingHandlerProvider(this, it) }
    single { GsonProvider(this, it) }
    single { LastFmRetrofitProvider(this, it) }
    // newBuilder copies the unqualified Retrofit, with its client and converters, and changes only
    // the base URL.
    single(named("reports")) { get<Retrofit>().newBuilder().baseUrl("https://www.last.fm/").build() }
    single(named("reports_no_cache")) {
        // Builds on the reports Retrofit, but with a copy of its OkHttp client whose cache is
        // null, so these calls neither read nor store cached responses. The cast requires the call
        // factory to be an OkHttpClient.
        get<Retrofit>(named("reports")).let { it.newBuilder().client((it.callFactory() as OkHttpClient).newBuilder().cache(null).build()).build() }
    }
    single { LastFmApi() }
    single { Caller.getInstance() }
    single {
        val prefs = get<SharedPreferences>()
        // The stored session key and user name are read once, when the service is first resolved.
        // Either may be null when nobody is signed in.
        LastFmService(get(), get(), "fm.last.android", prefs.getString("lastfm_session_key", null), prefs.getString("lastfm_user_name", null))
    }
    single { UserServiceProvider(this, it) }
    single { UserRepositoryProvider(this, it) }
    single { WeeklyChartsServiceProvider(this, it) }
    single { WeeklyChartsRepositoryProvider(this, it) }
    single { ListeningReportServiceProvider(this, it) }
    single { AnalyticsHandler(listOf(AdobeAnalytics(androidContext(), get()), ComscoreAnalytics(androidContext(), get()))) }
    single { ResourceFetcherFactory(this, it) }
    // The no_cache qualifier keeps this definition apart from the unqualified ones, and callers
    // must ask for named("no_cache") to get it.
    single(named("no_cache")) { NoCacheListeningReportsRepositoryProvider(this, it) }
    viewModel { ChartsViewModelFactory(this, it) }
    viewModel { ArtistsViewModelFactory(this, it) }
    viewModel { AlbumsViewModelFactory(this, it) }
    viewModel { TracksViewModelFactory(this, it) }
    single { ListeningReportsRepositoryProvider(this, it) }
    viewModel { ReportsTabViewModelFactory(this, it) }
    viewModel { ReportsViewModelFactory(this, it) }
    viewModel(named("no_cache")) { ReportsViewModelNoCacheFactory(this, it) }
    viewModel { RelevantSubPageViewModelFactory(this, it) }
    viewModel { ReportSubpageViewModelFactory(this, it) }

    // A factory gives a fresh instance on every get; unlike the viewModel entries above, it is not
    // retained by a ViewModel owner.
    factory { ScrobblesViewModelFactory(this, it) }
    factory { SettingsViewModelFactory(this, it) }
}

/**
 * Must run once per process, before any get. Calling startKoin while a Koin application is already
 * started throws.
 */
fun startAppKoin(app: Application) {
    startKoin {
        androidContext(app)
        modules(appModule)
    }
}
