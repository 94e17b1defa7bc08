/*
 * Shows one web page in a WebView and returns a token from the auth callback to the caller. The
 * page address comes from the KEY_WEB_URL intent extra. While the page loads, a progress bar and
 * the action bar title track its progress. LastFmWebViewClient checks every link. A callback URL
 * sets RESULT_OK with the token under KEY_TOKEN and finishes. A URL containing one of the
 * supported addresses loads in place. Any other URL opens in an outside viewer and the activity
 * finishes with RESULT_CANCELED.
 */
package fm.last.android.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fm.last.android.R;
import fm.last.android.analytics.AnalyticsHandler;
import fm.last.android.ui.reports.testing.TestingHandler;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class WebActivity extends AppCompatActivity {
    /**
     * Name of the intent extra that onCreate reads as the page to load; KEY_TOKEN is the result
     * extra that carries the token.
     */
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_TOKEN = "web_token";
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Resolved lazily, at the end of onCreate, where the handler is bound to this activity's
     * lifecycle.
     */
    private Lazy<AnalyticsHandler> analytics = KoinJavaComponent.inject(AnalyticsHandler.class);

    private String url;

    /** The service's web host: TestingHandler's override host if one is saved, else the given default. */
    private static String host(String defaultHost) {
        TestingHandler testingHandler = KoinJavaComponent.get(TestingHandler.class);
        String override = testingHandler.getOverrideHostName();
        return override == null ? defaultHost : override.substring(0, override.length() - 1);
    }

    /** The log-in page, which ends at the auth callback. */
    public static String loginUrl() {
        // The next value is percent-encoded, so its own "?" and "&" stay inside that one parameter
        // and do not split the outer query.
        return host("https://secure.musicsite.example") + "/login?optanonDisplayLogs=true&optanonConsent=0&next=/api/auth%3Fapi_key%3DYOUR_API_KEY%26optanonConsent=0%26optanonDisplayLogs=true";
    }

    /** The sign-up page, which ends at the auth callback. */
    public static String joinUrl() {
        // Uses a different default host from loginUrl, but both go through host(), so one saved
        // override replaces both.
        return host("https://www.musicsite.example") + "/join?optanonConsent=0&next=/api/auth%3F%26api_key=YOUR_API_KEY";
    }

    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        Toolbar toolbar = findViewById(R.id.action_toolbar);
        // If setting up the action bar throws, the toolbar is hidden; later title updates check
        // getSupportActionBar() for null.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Throwable t) {
            toolbar.setVisibility(View.GONE);
        }

        url = getIntent().getStringExtra(KEY_WEB_URL);
        progressBar = findViewById(R.id.pb_webView);
        progressBar.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.bg_actionbar_red),
                PorterDuff.Mode.SRC_IN);

        webView = findViewById(R.id.webView);
        // The client is set before the first load, so links and redirects from the first page
        // already go through its URL checks.
        webView.setWebViewClient(new LastFmWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(url);
        // Below 100 the bar is shown and the title reads "loading"; at 100 the bar hides and the
        // page title replaces it unless that title is null or blank.
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                    String title = webView.getTitle();
                    if (title != null && !title.trim().isEmpty() && getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(title);
                    }
                } else {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(R.string.loading);
                    }
                }
            }
        });

        analytics.getValue().bindToLifecycle(this);
    }

    // handle backward key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first; only on the first page does the default
        // handling run and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class LastFmWebViewClient extends WebViewClient {
        /**
         * These fields are computed once, when the client is built in onCreate, so a host override
         * saved later does not affect this client.
         */
        String BASE_URL = host("https://www.musicsite.example");
        String AUTH_URL = BASE_URL + "/api/auth";
        String LOGIN_URL = BASE_URL + "/login";
        String SIGN_UP_URL = BASE_URL + "/join";
        /**
         * The initializer block reads AUTH_URL, LOGIN_URL and SIGN_UP_URL, which works only
         * because those fields are declared, and so initialized, above this one.
         */
        List<String> supportedUrls = new ArrayList<String>() {{
            add(AUTH_URL);
            add(loginUrl());
            add(joinUrl());
            add(LOGIN_URL);
            add(SIGN_UP_URL);
        }};
        String CALL_BACK_URL = AUTH_URL + "?token=";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Everything after the marker becomes the token: for ".../api/auth?token=abc&x=1" the
            // token is "abc&x=1".
            if (url.contains(CALL_BACK_URL)) {
                String token = url.substring(url.indexOf(CALL_BACK_URL) + CALL_BACK_URL.length());
                Intent intent = new Intent();
                intent.putExtra(KEY_TOKEN, token);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }

            boolean loadUrl = false;
            // A plain substring test, so any URL that merely contains a listed address, query
            // included, counts as supported.
            for (String supportedUrl : supportedUrls) {
                if (url.contains(supportedUrl)) {
                    loadUrl = true;
                    break;
                }
            }

            if (!loadUrl) {
                // The unsupported URL is handed to an outside viewer and this screen closes as
                // cancelled.
                Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                browseIntent.setData(Uri.parse(url));
                startActivity(browseIntent);

                setResult(RESULT_CANCELED);
                finish();
                return true;
            }

            // Loads supported URLs in this same view; returning true tells the WebView the load
            // has been handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            new AlertDialog.Builder(WebActivity.this).setMessage(getString(R.string.ERROR_SSL))
                    .setPositiveButton(android.R.string.ok, null).show();
            // Cancelling stops the load that had the certificate error; the dialog only tells the
            // user why.
            handler.cancel();
        }
    }
}
