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
import fm.last.api.Album;
import fm.last.api.ImageUrl;
import fm.last.api.WSError;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * A class which does the works to provide adepter for grid view of the top albums
 */
public class TopAlbumsAdapter extends TopBaseAdapter {

    private Context mContext;
    private SwipeRefreshLayout mSwipeRefresh;
    private Period mPeriod;
    private GridViewHeaderFooter mGridView;
    private FrameLayout mEmpty;
    private Toolbar mToolBar;

    private ArrayList<Album> listTopAlbums;

    private Lazy<AnalyticsHandler> analytics = KoinJavaComponent.inject(AnalyticsHandler.class);

    /**
     * Fills the empty view's texts and loads right away. With fromCache set, only the cache
     * is read: no network call and no no-internet message.
     */
    public TopAlbumsAdapter(Context c, Period period, GridViewHeaderFooter gvContent,
                            SwipeRefreshLayout swipeRefresh, Toolbar toolbar, FrameLayout empty, boolean fromCache) {
        super(c, gvContent, swipeRefresh);
        mContext = c;
        mSwipeRefresh = swipeRefresh;
        mPeriod = period;
        mGridView = gvContent;
        mEmpty = empty;
        mToolBar = toolbar;
        ImageView ivEmptyIcon = mEmpty.findViewById(R.id.ivEmptyIcon);
        TextView tvEmptyTitle = mEmpty.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptyDetails = mEmpty.findViewById(R.id.tvEmptyDetails);
        ivEmptyIcon.setImageResource(R.drawable.ic_album_white_96dp);
        tvEmptyTitle.setText(R.string.havent_top_albums);
        tvEmptyDetails.setText(R.string.havent_top_albums_details);

        loadData(fromCache);
    }

    /**
     * Set data for top items
     */
    @Override public void setData(int position, ImageView ivBg, TextView tvTitle, TextView tvDescription,
                                  TextView tvPlays) {
        if (listTopAlbums == null) {
            return;
        }

        // The position is expected to be below getCount(). A null entry leaves the cell unchanged.
        Album album = listTopAlbums.get(position);
        if (album == null) {
            return;
        }

        setText(tvTitle, album.getTitle());
        setText(tvDescription, album.getArtist());

        // A playcount of exactly 1 uses the singular string. It is formatted with US grouping, so
        // 12345 becomes "12,345". A non-numeric or null count hides the plays text.
        try {
            int countPlays = Integer.valueOf(album.getPlaycount());
            int resourceId = countPlays == 1 ? R.string.count_scrobble
                    : R.string.count_scrobbles;
            String playCount = mContext.getResources().getString(resourceId,
                    NumberFormat.getNumberInstance(Locale.US).format(countPlays));
            setText(tvPlays, playCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setText(tvPlays, null);
        }

        String urlLoad = null;

        ImageUrl[] imageUrls = album.getImages();
        if (imageUrls != null) {
            urlLoad = CacheManager.getImageUrlBySize("extralarge", imageUrls);
        }

        // Without an extralarge image URL, no image load is started and the cell is cleared and
        // tagged with this position, so no earlier picture or late load shows here.
        if (urlLoad != null) {
            setUrlImage(urlLoad, R.drawable.default_album_dark_128dp, ivBg, position);
        } else {
            ivBg.setTag(position);
            ivBg.setImageDrawable(null);
        }
    }

    /**
     * Get item count
     */
    @Override
    public int getCount() {
        return listTopAlbums == null ? 0 : listTopAlbums.size();
    }

    /**
     * On click see more event
     */
    @Override
    public void clickSeeMore(View v) {
        analytics.getValue().sendAction(
                new AnalyticsEvent.SeeMoreAction(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_ALBUMS));

        String seeMoreUrl = mContext.getResources().getString(R.string.url_see_more_albums,
                LastFMApplication.getInstance().session.getName(), mPeriod.getSeeMoreName());
        Intent seeMoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(seeMoreUrl));
        mContext.startActivity(seeMoreIntent);
    }

    /**
     * On click item event
     */
    @Override public void clickItem(View v, int position) {
        analytics.getValue().sendAction(
                new AnalyticsEvent.SelectClickAction(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_ALBUMS));

        // Ignores clicks on positions past the current list, for example after a refresh returned
        // fewer albums.
        if (listTopAlbums.size() <= position) {
            return;
        }

        String url = listTopAlbums.get(position).getUrl();
        if (url == null) {
            return;
        }

        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = "http://" + url;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                UriExtensionsKt.appendNonoptConsentParam(Uri.parse(url)));
        mContext.startActivity(browserIntent);
    }

    /**
     * Handle when used refresh the list
     */
    @Override
    public void pullDownToRefresh() {
        loadData(false);
    }

    /**
     * Determine which way should follow to get data
     *
     * @param fromCache True if data should be loaded from cache
     */
    private void loadData(boolean fromCache) {
        // The server is used only when online and the cache was not asked for. Otherwise the
        // refresh spinner is stopped and the cache is shown.
        if (LastFMApplication.getInstance().isNetworkConnected() && !fromCache) {
            // load data from server
            new LoadTopAlbumsTask().execute();
        } else {
            if (!fromCache) {
                MessageTools.showMessageNoInternet(mContext);
            }

            // no internet connection or cache requested, just stop refresh layout
            // and load data from cache
            mSwipeRefresh.setRefreshing(false);
            loadCacheData();
        }
    }

    /**
     * Load data from cachen memory
     */
    private void loadCacheData() {
        Album[] topAlbumsCache = null;
        try {
            // Any failure while reading the cache is logged and handled the same as having no
            // cache.
            topAlbumsCache = (Album[]) CacheManager.getInstance(mContext.getApplicationContext()).loadResponse(
                    mPeriod.getCacheName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no cached data, the current list and empty view stay as they were.
        if (topAlbumsCache != null) {
            // Copied into an ArrayList because Arrays.asList returns a fixed-size view of the
            // array.
            listTopAlbums = new ArrayList<Album>(Arrays.asList(topAlbumsCache));
            if (listTopAlbums.size() != 0) {
                notifyDataSetChanged();
                showEmptyContent(false);
            } else {
                notifyDataSetChanged();
                showEmptyContent(true);
            }
        }
    }

    /**
     * Show/hide empty content
     *
     * @param show True if show empty content view, otherwise will hide
     */
    private void showEmptyContent(boolean show) {
        if (show) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    // Inner class to load top albums
    private class LoadTopAlbumsTask extends AsyncTask<Void, Void, AsyncTaskResult<ArrayList<Album>>> {
        /**
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            mSwipeRefresh.setRefreshing(true);
            showEmptyContent(false);
        }

        /**
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        public AsyncTaskResult<ArrayList<Album>> doInBackground(Void... params) {
            try {
                // Asks for at most 20 albums for the selected period.
                Album[] albums = AndroidLastFmServerFactory.getServer().getUserTopAlbums(
                        LastFMApplication.getInstance().session.getName(), mPeriod.getRequestName(),
                        20);
                // A null response keeps the previous list and skips the cache write. That previous
                // list is then returned as the result. The adapter's list itself is only replaced
                // in onPostExecute, on the UI thread.
                ArrayList<Album> topAlbums = listTopAlbums;
                if (albums != null) {
                    topAlbums = new ArrayList<Album>(Arrays.asList(albums));
                    CacheManager.getInstance(mContext.getApplicationContext()).saveResponse(mPeriod.getCacheName(),
                            topAlbums.toArray(new Album[topAlbums.size()]));
                }
                return new AsyncTaskResult<ArrayList<Album>>(topAlbums);
            } catch (WSError e) {
                return new AsyncTaskResult<ArrayList<Album>>(e);
            } catch (Exception e) {
                return new AsyncTaskResult<ArrayList<Album>>(e);
            }
        }

        /**
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(Object)
         */
        @Override
        public void onPostExecute(AsyncTaskResult<ArrayList<Album>> result) {
            // A general error is checked before a WSError. Either one shows a dialog and leaves
            // the list unchanged.
            if (result.getError() != null) {
                result.getError().printStackTrace();
                MessageTools.showDialogServerErr(mContext);
            } else if (result.getWSError() != null) {
                result.getWSError().printStackTrace();
                MessageTools.showAlertDialog(mContext, 0, result.getWSError().getMessage());
            } else {
                // A cancelled task does not touch the list or the empty view, but the spinner is
                // still stopped below.
                if (!isCancelled()) {
                    listTopAlbums = result.getResult();

                    if (listTopAlbums != null && listTopAlbums.size() != 0) {
                        // When the toolbar isn't at Y 0, the grid is scrolled by one toolbar
                        // height with zero duration.
                        if (mToolBar.getY() != 0) {
                            mGridView.smoothScrollBy(mToolBar.getHeight(), 0);
                        }
                        showEmptyContent(false);
                    } else {
                        showEmptyContent(true);
                    }
                    notifyDataSetChanged();
                }
            }
            // Runs on every outcome so the refresh spinner never stays on.
            mSwipeRefresh.setRefreshing(false);
        }
    }
}
