/*
 * Fills a grid with a user's top artists for one period and shows an empty-state panel when there
 * are none. The artists come either from a cached array or from a server request for up to 20
 * artists. The constructor sets up the empty panel, then calls loadData, which either reads the
 * cache on the UI thread or starts LoadTopArtistsTask. That task writes a fresh reply to the cache
 * in the background and swaps in the new list in onPostExecute. The base adapter's getView calls
 * setData for each cell, and taps on a cell or on the footer reach clickItem or clickSeeMore.
 * listTopArtists is the shared state: it is null until a load supplies an array, and getCount then
 * reports zero.
 */
package fm.last.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fm.last.android.AndroidLastFmServerFactory;
import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.analytics.AnalyticsEvent;
import fm.last.android.analytics.AnalyticsHandler;
import fm.last.android.cache.CacheManager;
import fm.last.android.ui.view.GridViewHeaderFooter;
import fm.last.android.utils.AsyncTaskResult;
import fm.last.android.utils.MessageTools;
import fm.last.android.utils.Period;
import fm.last.android.utils.extensions.UriExtensionsKt;
import fm.last.api.Artist;
import fm.last.api.ImageUrl;
import fm.last.api.WSError;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class TopArtistsAdapter extends TopBaseAdapter {

    private Lazy<AnalyticsHandler> analytics = KoinJavaComponent.inject(AnalyticsHandler.class);
    private Context mContext;
    private Period mPeriod;
    private GridViewHeaderFooter mGridView;
    private SwipeRefreshLayout mSwipeRefresh;
    private FrameLayout mEmpty;
    /**
     * This list is replaced as a whole and never edited in place. It is read by getCount, setData
     * and clickItem.
     */
    private ArrayList<Artist> listTopArtists;
    private Toolbar mToolBar;

    public TopArtistsAdapter(Context context, Period period, GridViewHeaderFooter gridView,
                             SwipeRefreshLayout swipeRefresh, Toolbar toolBar, FrameLayout empty, boolean localCache) {
        // The super call must come first: it inflates and hides the footer and routes
        // swipe-to-refresh to pullDownToRefresh.
        super(context, gridView, swipeRefresh);
        mContext = context;
        mSwipeRefresh = swipeRefresh;
        mPeriod = period;
        mGridView = gridView;
        mEmpty = empty;
        mToolBar = toolBar;
        ImageView ivEmptyIcon = mEmpty.findViewById(R.id.ivEmptyIcon);
        TextView tvEmptyTitle = mEmpty.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptyDetails = mEmpty.findViewById(R.id.tvEmptyDetails);
        ivEmptyIcon.setImageResource(R.drawable.ic_artist_white_96dp);
        tvEmptyTitle.setText(R.string.havent_top_artists);
        tvEmptyDetails.setText(R.string.havent_top_artists_details);
        // With localCache true, only the cache is read, with no network request and no no-internet
        // message.
        loadData(localCache);
    }

    @Override
    public void setData(int position, ImageView ivBackground, TextView tvPrimary, TextView tvSecondary,
                        TextView tvScrobbles) {
        if (listTopArtists == null) {
            return;
        }
        Artist artist = listTopArtists.get(position);
        if (artist != null) {
            setText(tvPrimary, artist.getName());
            // Passing null makes setText hide the secondary line, so artist cells never show one.
            setText(tvSecondary, null);
            try {
                // If the play count is not an integer, the scrobble line is hidden for this item,
                // so a recycled cell does not keep another artist's count.
                int plays = Integer.valueOf(artist.getPlaycount());
                // The plural is chosen by the parsed count. For example, "1" gives count_scrobble,
                // while "1234" gives count_scrobbles with the number formatted as "1,234" by the
                // US locale's grouping.
                int stringPlays = (plays == 1 ? R.string.count_scrobble : R.string.count_scrobbles);
                setText(tvScrobbles, mContext.getResources().getString(stringPlays,
                        NumberFormat.getNumberInstance(Locale.US).format(plays)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                setText(tvScrobbles, null);
            }
            ImageUrl[] images = artist.getImages();
            String imageUrl = null;
            if (images != null) {
                // Picks the image entry of size "extralarge" from the artist's images. A null
                // result leads to the else branch below.
                imageUrl = CacheManager.getImageUrlBySize("extralarge", images);
            }
            // With no "extralarge" image, setUrlImage is not called; the background is cleared and
            // tagged with this position, so no earlier picture or late load shows here.
            if (imageUrl != null) {
                setUrlImage(imageUrl, R.drawable.default_artist_dark_128dp, ivBackground, position);
            } else {
                ivBackground.setTag(position);
                ivBackground.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getCount() {
        return listTopArtists == null ? 0 : listTopArtists.size();
    }

    @Override
    public void clickSeeMore(View v) {
        // clicking the footer should take you to the website to see additional top artists
        analytics.getValue().sendAction(
                new AnalyticsEvent.SeeMoreAction(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_ARTISTS));
        // The page address is filled in from a string template using the session user's name and
        // the period's see-more name.
        String url = mContext.getResources().getString(R.string.url_see_more_artists,
                LastFMApplication.getInstance().session.getName(), mPeriod.getSeeMoreName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mContext.startActivity(intent);
    }

    @Override
    public void clickItem(View v, int position) {
        // when you click an item, it should open the corresponding artists page on last.fm
        analytics.getValue().sendAction(
                new AnalyticsEvent.SelectClickAction(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_ARTISTS));
        // This ignores a tap on a position that the current list no longer holds, for example
        // after a refresh returned fewer artists.
        if (listTopArtists.size() <= position) {
            return;
        }
        String url = listTopArtists.get(position).getUrl();
        if (url == null) {
            return;
        }
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, UriExtensionsKt.appendNonoptConsentParam(Uri.parse(url)));
        mContext.startActivity(intent);
    }

    @Override
    public void pullDownToRefresh() {
        // A pull always attempts the network. When offline, loadData shows the no-internet message
        // and falls back to the cache.
        loadData(false);
    }

    /**
     * Loads data. If internet connection is available and {@code forceLocalCache} is set to {@code
     * false} then fetches new data from network. Otherwise loads data from local cache.
     *
     * @param forceLocalCache If {@code true} only loads data from local cache, otherwise fetches new data from
     *                        network if internet connection is available.
     */
    private void loadData(boolean forceLocalCache) {
        // There are three cases: forced runs read the cache silently; unforced runs while offline
        // show a message and read the cache; unforced runs while online start the task. The
        // spinner is stopped here because no task will run to stop it.
        if (!LastFMApplication.getInstance().isNetworkConnected() || forceLocalCache) {
            if (!forceLocalCache) {
                MessageTools.showMessageNoInternet(mContext);
            }
            mSwipeRefresh.setRefreshing(false);
            loadCacheData();
        } else {
            new LoadTopArtistsTask().execute();
        }
    }

    /**
     * Loads data from local cache.
     */
    private void loadCacheData() {
        Artist[] data = null;
        try {
            // Any failure, including a cast failure, leaves data null. In that case the current
            // list and the panel's visibility are left as they were.
            data = (Artist[]) CacheManager.getInstance(mContext.getApplicationContext())
                    .loadResponse(mPeriod.getCacheName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty cached array still replaces the list, and the empty panel is then shown.
        if (data != null) {
            listTopArtists = new ArrayList<>(Arrays.asList(data));
            if (listTopArtists.size() != 0) {
                notifyDataSetChanged();
                showEmptyContent(false);
            } else {
                notifyDataSetChanged();
                showEmptyContent(true);
            }
        }
    }

    private void showEmptyContent(boolean show) {
        if (show) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);

        }
    }

    private class LoadTopArtistsTask
            extends AsyncTask<Void, Void, AsyncTaskResult<ArrayList<Artist>>> {

        @Override
        protected void onPreExecute() {
            // The spinner is turned on and the empty panel is hidden while the request runs.
            // onPostExecute turns the spinner off again in every branch.
            mSwipeRefresh.setRefreshing(true);
            showEmptyContent(false);
        }

        /**
         * Requests at most 20 artists. The cache is written only for a non-null reply. A null
         * reply returns whatever list was already held. The adapter's list itself is only
         * replaced in onPostExecute, on the UI thread.
         */
        @Override
        public AsyncTaskResult<ArrayList<Artist>> doInBackground(Void... params) {
            try {
                Artist[] topArtists = AndroidLastFmServerFactory.getServer()
                        .getUserTopArtists(LastFMApplication.getInstance().session.getName(),
                                mPeriod.getRequestName(), 20);
                ArrayList<Artist> artists = listTopArtists;
                if (topArtists != null) {
                    artists = new ArrayList<>(Arrays.asList(topArtists));
                    // caching top artists
                    CacheManager.getInstance(mContext.getApplicationContext())
                            .saveResponse(mPeriod.getCacheName(),
                                    artists.toArray(new Artist[artists.size()]));
                }
                return new AsyncTaskResult<ArrayList<Artist>>(artists);
            } catch (WSError e) {
                return new AsyncTaskResult<ArrayList<Artist>>(e);
            } catch (Exception e) {
                return new AsyncTaskResult<ArrayList<Artist>>(e);
            }
        }

        @Override
        public void onPostExecute(AsyncTaskResult<ArrayList<Artist>> result) {
            // A general error is checked before a WSError. On either error the list is kept and
            // only a dialog is shown.
            if (result.getError() != null) {
                result.getError().printStackTrace();
                MessageTools.showDialogServerErr(mContext);
            } else if (result.getWSError() != null) {
                result.getWSError().printStackTrace();
                MessageTools.showAlertDialog(mContext, 0, result.getWSError().getMessage());
            } else if (!isCancelled()) {
                listTopArtists = result.getResult();
                if (listTopArtists != null && listTopArtists.size() != 0) {
                    // When the toolbar's y is not 0, the grid is scrolled by the toolbar's height
                    // with a zero duration.
                    if (mToolBar.getY() != 0) {
                        mGridView.smoothScrollBy(mToolBar.getHeight(), 0);
                    }
                    showEmptyContent(false);
                } else {
                    showEmptyContent(true);
                }
                // This notifies the adapter after setting the panel's visibility, for both empty
                // and non-empty results.
                notifyDataSetChanged();
            }
            mSwipeRefresh.setRefreshing(false);
        }

    }
}
