package fm.last.android

import android.content.SharedPreferences
import de.umass.lastfm.Caller
import de.umass.lastfm.Session
import de.umass.lastfm.Track
import de.umass.lastfm.scrobble.ScrobbleData
import fm.last.android.scrobbler.scrobble.LastFmService
import fm.last.android.ui.reports.testing.TestingHandler
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.net.URLEncoder

/**
 * The web service's stand-in (stubs/lastfm_server.py) on a free port of 127.0.0.1 with a fresh
 * database, for tests: points the app at it, makes users, signs them in, scrobbles for them.
 */
class StandIn : AutoCloseable {
    val port = ServerSocket(0).use { it.localPort }
    val host = "http://127.0.0.1:$port/"
    private val db = File.createTempFile("standin", ".db").apply { delete() }
    private val process = ProcessBuilder("python3", "stubs/lastfm_server.py", "--port", "$port", "--db", db.path, "--quiet")
        .redirectErrorStream(true).redirectOutput(File("target/standin-$port.log")).start()

    init {
        val end = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < end) { "stand-in did not start, see target/standin-$port.log" }
            Thread.sleep(50)
        }
    }

    /** Sends the started app to the stand-in through the one host setting. */
    fun pointApp() {
        GlobalContext.get().get<SharedPreferences>().edit().putString(TestingHandler.OVERRIDE_HOSTNAME, host).commit()
    }

    /** Joins [name] on the stand-in's web form and returns a session key for it, as the sign-in gets it. */
    fun signUp(name: String, password: String = "secret"): String {
        val form = "username=${enc(name)}&password=${enc(password)}&api_key=YOUR_API_KEY"
        val token = http("join", form).getHeaderField("Location")!!.substringAfter("token=")
        val result = runBlocking { GlobalContext.get().get<LastFmService>().getSession(token) }
        return result.sessionKey!!
    }

    /** Stores the session as the sign-in does: the prefs, LastFmService and LastFMApplication. */
    fun signIn(name: String, sessionKey: String) {
        val koin = GlobalContext.get()
        koin.get<SharedPreferences>().edit().putString("lastfm_session_key", sessionKey)
            .putString("lastfm_user_name", name).commit()
        koin.get<LastFmService>().setSession(sessionKey, name)
        LastFMApplication.getInstance().session = fm.last.api.Session(name, sessionKey)
    }

    /** Signs up and signs in [name]; returns the session key. */
    fun signedIn(name: String): String = signUp(name).also { signIn(name, it) }

    /** Scrobbles (artist, track, album, unix seconds) for the user of [sessionKey] through lastfm-java. */
    fun scrobble(name: String, sessionKey: String, vararg plays: List<Any>) {
        Caller.getInstance().setApiRootUrl(host + "2.0/")
        val session = Session.createSession("YOUR_LASTFM_API_KEY", "YOUR_LASTFM_API_SECRET", sessionKey, name, false)
        val data = plays.map { (artist, track, album, ts) ->
            ScrobbleData(artist as String, track as String, ts as Int).apply { this.album = album as String }
        }
        val results = Track.scrobble(data, session)
        check(results.all { it.isSuccessful }) { "scrobble failed: ${results.map { it.errorMessage }}" }
    }

    private fun http(path: String, body: String): HttpURLConnection =
        (URL(host + path).openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
            check(responseCode < 400) { "$path: HTTP $responseCode" }
        }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    override fun close() {
        process.destroy()
        db.delete()
    }
}
