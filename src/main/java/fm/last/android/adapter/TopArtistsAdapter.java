/*
 * Fills a grid with the signed-in user's top artists for one Period, taken from the web service in
 * the background or read from the response cache. The constructor sets up the shared empty-state
 * view and calls loadData, which either starts LoadTopArtistsTask or falls back to loadCacheData.
 * Both paths store the artists in listTopArtists, toggle the empty view and notify the grid, after
 * which setData binds rows from that list. The click handlers open artist or see-more pages
 * through ACTION_VIEW intents, and pullDownToRefresh reruns loadData with the cache flag off.
 */
package fm.last.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fm.last.android.AndroidLastFmServerFactory;
import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.cache.CacheManager;
import fm.last.android.ui.view.GridViewHeaderFooter;
import fm.last.android.utils.AsyncTaskResult;
import fm.last.android.utils.MessageTools;
import fm.last.android.utils.Period;
import fm.last.api.Artist;
import fm.last.api.ImageUrl;
import fm.last.api.LastFmServer;
import fm.last.api.Session;
import fm.last.api.WSError;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class TopArtistsAdapter extends TopBaseAdapter {
    private Context mContext;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Stays null until the first load succeeds; while null, getCount reports 0 and setData binds
     * nothing.
     */
    private ArrayList<Artist> listTopArtists;
    private Period mPeriod;
    private GridViewHeaderFooter mGridView;
    private FrameLayout mEmpty;
    private Toolbar mToolBar;

    /**
     * With cache true, only the cache is read and no no-internet message appears; with false, a
     * network fetch starts if the device is connected.
     */
    public TopArtistsAdapter(Context context, Period period, GridViewHeaderFooter gridView, SwipeRefreshLayout swipeRefresh, Toolbar toolBar, FrameLayout empty, boolean cache) {
        super(context, gridView, swipeRefresh);
        mContext = context;
        mSwipeRefresh = swipeRefresh;
        mPeriod = period;
        mGridView = gridView;
        mEmpty = empty;
        mToolBar = toolBar;

        // The empty view gets its artist icon and texts once, here; later loads only switch its
        // visibility.
        ImageView ivEmptyIcon = (ImageView) empty.findViewById(R.id.ivEmptyIcon);
        TextView tvEmptyTitle = (TextView) empty.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptyDetails = (TextView) empty.findViewById(R.id.tvEmptyDetails);

        ivEmptyIcon.setImageResource(R.drawable.ic_artist_white_96dp);
        tvEmptyTitle.setText(R.string.havent_top_artists);
        tvEmptyDetails.setText(R.string.havent_top_artists_details);

        loadData(cache);
    }

    @Override
    public void setData(int position, ImageView ivBackground, TextView tvPrimary, TextView tvSecondary, TextView tvScrobbles) {
        if (listTopArtists != null) {
            Artist artist = listTopArtists.get(position);
            if (artist != null) {
                setText(tvPrimary, artist.getName());
                // Artists fill only the primary line, so the secondary text is set to null on
                // every bind, clearing whatever a recycled row held.
                setText(tvSecondary, null);
                try {
                    // A non-numeric playcount throws and is caught below, where tvScrobbles is
                    // hidden so a recycled row does not keep another artist's count.
                    int playCount = Integer.valueOf(artist.getPlaycount());
                    int resIdStringScrobble;
                    // Only a count of exactly 1 takes the singular string; 0 or 1234 take the
                    // plural, and the number is formatted with US grouping whatever the device
                    // locale, so 1234 shows as "1,234".
                    if (playCount == 1) {
                        resIdStringScrobble = R.string.count_scrobble;
                    } else {
                        resIdStringScrobble = R.string.count_scrobbles;
                    }
                    setText(tvScrobbles, mContext.getResources().getString(resIdStringScrobble, NumberFormat.getNumberInstance(Locale.US).format(playCount)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    setText(tvScrobbles, null);
                }

                ImageUrl[] images = artist.getImages();
                String athumbUrl = null;
                if (images != null) {
                    athumbUrl = CacheManager.getImageUrlBySize("extralarge", images);
                }
                // With no "extralarge" image, ivBackground is cleared and tagged with this position,
                // so neither a recycled picture nor a late load for another row shows here.
                if (athumbUrl != null) {
                    setUrlImage(athumbUrl, R.drawable.default_artist_dark_128dp, ivBackground, position);
                } else {
                    ivBackground.setTag(position);
                    ivBackground.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return listTopArtists == null ? 0 : listTopArtists.size();
    }

    @Override
    public void clickSeeMore(View v) {
        LastFMApplication.flurryEvent("top artists", "see more", null);
        LastFMApplication.omnitureTrackAction("trackClick", "top artists|more", "top artists");
        // The link is built from a string resource filled with the session's user name and the
        // period's see-more name, so a session must exist when this runs.
        String urlSeeMore = mContext.getResources().getString(R.string.url_see_more_artists, LastFMApplication.getInstance().session.getName(), mPeriod.getSeeMoreName());
        Intent seeMoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSeeMore));
        mContext.startActivity(seeMoreIntent);
    }

    @Override
    public void clickItem(View v, int position) {
        LastFMApplication.flurryEvent("top artists", "select", null);
        LastFMApplication.omnitureTrackAction("trackClick", "top artists|select", "top artists");
        // Positions past the end of the list are ignored, since a refresh may have replaced it
        // with a shorter one.
        if (listTopArtists.size() > position) {
            String url = listTopArtists.get(position).getUrl();
            if (url != null) {
                if (!url.startsWith("https://") && !url.startsWith("http://")) {
                    url = "http://" + url;
                }
                Intent artistSummaryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(artistSummaryIntent);
            }
        }
    }

    /**
     * Passes false so the network is tried; when offline this shows the no-internet message and
     * reloads from the cache.
     */
    public void pullDownToRefresh() {
        loadData(false);
    }

    private void loadData(boolean cache) {
        // Fetches only when connected and the caller did not ask for the cache; any other case
        // reads the cache instead.
        if (LastFMApplication.getInstance().isNetworkConnected() && !cache) {
            new LoadTopArtistsTask().execute();
        } else {
            if (!cache) {
                MessageTools.showMessageNoInternet(mContext);
            }
            // No task will run on this path, so the refresh spinner is stopped here.
            mSwipeRefresh.setRefreshing(false);
            loadCacheData();
        }
    }

    private void loadCacheData() {
        Artist[] artists = null;
        // A failed cache read is printed and leaves artists null, so the current list and empty
        // view stay unchanged.
        try {
            artists = (Artist[]) CacheManager.getInstance().loadResponse(mPeriod.getCacheName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (artists != null) {
            // The cached array is copied into a mutable list; an empty array shows the empty view,
            // any entries hide it.
            listTopArtists = new ArrayList<>(Arrays.asList(artists));
            if (listTopArtists == null || listTopArtists.size() == 0) {
                notifyDataSetChanged();
                showEmptyContent(true);
            } else {
                notifyDataSetChanged();
                showEmptyContent(false);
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

    /**
     * Runs one fetch per execute call: the spinner starts on the UI thread, the request and cache
     * write run in the background, and the result is applied back on the UI thread.
     */
    private class LoadTopArtistsTask extends AsyncTask<Void, Void, AsyncTaskResult<ArrayList<Artist>>> {
        @Override
        protected void onPreExecute() {
            mSwipeRefresh.setRefreshing(true);
            // The empty view is hidden while the spinner runs, so it does not show over a load in
            // progress.
            showEmptyContent(false);
        }

        @Override
        public AsyncTaskResult<ArrayList<Artist>> doInBackground(Void... params) {
            AsyncTaskResult<ArrayList<Artist>> data = null;
            try {
                LastFmServer server = AndroidLastFmServerFactory.getServer();
                Session session = LastFMApplication.getInstance().session;
                String username = session.getName();

                // Asks the server for the user's top artists for the period's request name,
                // passing 20 as the last argument.
                Artist[] tempListTopArtists = server.getUserTopArtists(username, mPeriod.getRequestName(), 20);
                // A null response leaves the previous list in place, and that list is returned as
                // the result. The adapter's list itself is only replaced in onPostExecute, on the
                // UI thread.
                ArrayList<Artist> artists = listTopArtists;
                if (tempListTopArtists != null) {
                    artists = new ArrayList<>(Arrays.asList(tempListTopArtists));
                    // Saved under the period's cache name, the same key loadCacheData reads, so a
                    // later offline start shows this fetch.
                    CacheManager.getInstance().saveResponse(mPeriod.getCacheName(), artists.toArray(new Artist[artists.size()]));
                }

                data = new AsyncTaskResult<>(artists);
            } catch (WSError e) {
                data = new AsyncTaskResult<>(e);
            } catch (Exception e) {
                data = new AsyncTaskResult<>(e);
            }

            return data;
        }

        @Override
        public void onPostExecute(AsyncTaskResult<ArrayList<Artist>> data) {
            // Both error branches leave listTopArtists and the empty view as they were.
            if (data.getError() != null) {
                data.getError().printStackTrace();
                MessageTools.showDialogServerErr(mContext);
            } else if (data.getWSError() != null) {
                data.getWSError().printStackTrace();
                MessageTools.showDialogServerErr(mContext);
            } else {
                // A cancelled task drops its result instead of replacing the list.
                if (!isCancelled()) {
                    listTopArtists = data.getResult();
                    if (listTopArtists == null || listTopArtists.size() == 0) {
                        showEmptyContent(true);
                    } else {
                        // The grid is scrolled only when the toolbar is not at y 0.
                        if (mToolBar.getY() != 0) {
                            mGridView.smoothScrollBy(mToolBar.getHeight(), 0);
                        }
                        showEmptyContent(false);
                    }
                    notifyDataSetChanged();
                }
            }
            // Reached after success and after errors alike, so the spinner stops once the task
            // finishes.
            mSwipeRefresh.setRefreshing(false);
        }
    }
}
