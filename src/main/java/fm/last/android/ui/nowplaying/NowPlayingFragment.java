/*
 * Shows the current track's title, artist, album, artwork and action icons, and fills them in with
 * details fetched from the server returned by AndroidLastFmServerFactory. loadTrackInfo reads the
 * names from the attached DragBottomBarView. When those names differ from the last ones shown, or
 * when any fetched result is missing, it resets the views and starts three background tasks: track
 * info, artist events and artist info. Each task's onPostExecute runs on the main thread and drops
 * results whose captured names no longer match mArtist or mTrack. It then fills the shared fields
 * trackOld, events and artist, which unlock links, icons and images. setBar must be called before
 * loadTrackInfo can do anything, and a call made before onAttach is replayed from onCreateView.
 */
package fm.last.android.ui.nowplaying;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import fm.last.android.AndroidLastFmServerFactory;
import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.analytics.AnalyticsEvent;
import fm.last.android.analytics.AnalyticsHandler;
import fm.last.android.cache.CacheManager;
import fm.last.android.cache.CallBack;
import fm.last.android.scrobbler.scrobble.models.Track;
import fm.last.android.ui.utils.LastFMViewModelFactory;
import fm.last.android.ui.view.DragBottomBarView;
import fm.last.android.utils.AsyncTaskResult;
import fm.last.android.utils.MessageTools;
import fm.last.android.utils.extensions.UriExtensionsKt;
import fm.last.api.Album;
import fm.last.api.Artist;
import fm.last.api.Event;
import fm.last.api.ImageUrl;
import fm.last.api.TrackOld;
import fm.last.api.WSError;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Serves as its own click listener for every tappable view, and onClick tells them apart by view
 * id.
 */
public class NowPlayingFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach. While it is still null, loadTrackInfo defers loading instead of touching
     * views.
     */
    private Activity mActivity;
    /**
     * Supplies the names to show and receives the title, artist and artwork mirrored from this
     * screen. It is set through setBar.
     */
    private DragBottomBarView mNowPlayingBottomBar;

    /**
     * These hold the last names shown. They start as empty strings so the equals checks in
     * loadTrackInfo and the trim checks in refreshScreen never meet null.
     */
    private String mArtist = "";
    private String mTrack = "";
    private String mAlbum = "";
    private TextView tvTrack;
    private TextView tvArtist;
    private TextView tvAlbum;
    private LinearLayout llArtistAlbum;
    private TextView tvDashArtistAlbum;
    private ImageView ivAlbum;
    private ImageView ivShare;
    private ImageView ivLyrics;
    private ImageView ivOnTour;
    private CheckBox cbLikeView;
    private ImageView ivArtist;
    /**
     * Fetched results for the current names. Null means not loaded yet or cleared by a reset, and
     * any null forces the next loadTrackInfo to reload everything.
     */
    private TrackOld trackOld;
    private Artist artist;
    private Event[] events;
    /**
     * URLs of the artwork last requested. The image callbacks apply a bitmap only while the
     * matching field is still non-blank, so a reset that nulls it stops a late download from being
     * applied.
     */
    private String albumImageUrl;
    private String artistImageUrl;
    /**
     * Kept so that a reload can cancel the previous requests before starting new ones.
     */
    private AsyncTask<Void, Void, AsyncTaskResult<Artist>> artistInfoTask;
    private AsyncTask<Void, Void, AsyncTaskResult<Event[]>> eventsTask;
    private AsyncTask<Void, Void, AsyncTaskResult<TrackOld>> trackInfoTask;
    /**
     * Resolved through Koin lazily, so getValue is first called on a click that sends an analytics
     * action.
     */
    private Lazy<AnalyticsHandler> analytics;


    private NowPlayingViewModel viewModel;
    /**
     * Set when loadTrackInfo runs before onAttach, so that onCreateView can run the load once the
     * views exist.
     */
    private boolean mustLoadTrackInfo;


    public NowPlayingFragment() {
        analytics = KoinJavaComponent.inject(AnalyticsHandler.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model and its loved state survive
        // configuration changes.
        viewModel = new ViewModelProvider(this, new LastFMViewModelFactory()).get(NowPlayingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_now_playing, container, false);

        tvTrack = view.findViewById(R.id.tvPrimary);
        tvArtist = view.findViewById(R.id.tvArtist);
        tvAlbum = view.findViewById(R.id.tvAlbum);
        llArtistAlbum = view.findViewById(R.id.llArtistAlbum);
        tvDashArtistAlbum = view.findViewById(R.id.tvDashArtistAlbum);
        ivAlbum = view.findViewById(R.id.ivAlbum);
        ivShare = view.findViewById(R.id.ivShare);
        ivLyrics = view.findViewById(R.id.ivLyrics);
        ivArtist = view.findViewById(R.id.ivArtist);
        ivOnTour = view.findViewById(R.id.ivOnTour);
        cbLikeView = view.findViewById(R.id.cbLikeView);

        ivShare.setOnClickListener(this);
        ivLyrics.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        ivOnTour.setOnClickListener(this);
        tvTrack.setOnClickListener(this);
        tvArtist.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        cbLikeView.setOnClickListener(this);

        // All views are bound above, so the deferred load can now write to them.
        if (mustLoadTrackInfo) {
            loadTrackInfo();
        }

        setupBindings();

        return view;
    }

    private void setupBindings() {
        // Tied to the view lifecycle, so the checkbox is only touched while the view exists. Its
        // state follows the view model's loved flag rather than the tap itself.
        viewModel.getTrackLoved().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {

                cbLikeView.setChecked(value);
            }
        });
    }

    public void setBar(DragBottomBarView nowPlayingBottomBar) {
        mNowPlayingBottomBar = nowPlayingBottomBar;
    }

    /**
     * Returns true only when it reset the screen and started a reload. It returns false when there
     * is no activity, no bar, both names are null, or nothing changed and all three results are
     * present.
     */
    public boolean loadTrackInfo() {
        if (mActivity == null) {
            mustLoadTrackInfo = true;
            return false;
        }

        if (mNowPlayingBottomBar == null) return false;

        String artist = mNowPlayingBottomBar.getSecondaryText();
        String track = mNowPlayingBottomBar.getPrimaryText();
        String album = mNowPlayingBottomBar.getAlbumText();
        // One of artist and track may be null. With both null, nothing is shown or fetched.
        if (artist == null && track == null) return false;
        // A null name is treated as "" so it compares equal to the initial value.
        if (artist == null)
            artist = "";
        if (track == null)
            track = "";
        if (album == null)
            album = "";

        // Example: same artist, track and album as before, but an earlier events request failed,
        // so events is null. The condition holds and all three requests run again, not just the
        // events one.
        if (!mArtist.equals(artist)
                || !mTrack.equals(track)
                || !mAlbum.equals(album)
                || trackOld == null
                || events == null
                || this.artist == null) {

            // The fields are updated before the tasks start, because each task compares its
            // captured names against them to discard stale results.
            mArtist = artist;
            mTrack = track;
            mAlbum = album;

            setTexts(track, artist, album);

            // Links and icons stay hidden or disabled until LoadTrackInfoTask finds their URLs.
            ivShare.setVisibility(ImageView.GONE);
            ivAlbum.setEnabled(false);
            tvTrack.setEnabled(false);
            tvArtist.setEnabled(false);
            tvAlbum.setEnabled(false);
            ivLyrics.setVisibility(ImageView.GONE);
            cbLikeView.setVisibility(View.GONE);
            trackOld = null;
            events = null;
            this.artist = null;

            ivArtist.setImageBitmap(null);

            ivAlbum.setScaleType(ImageView.ScaleType.CENTER);
            ivAlbum.setImageResource(R.drawable.default_album_light_192dp);

            mNowPlayingBottomBar.setImageResource(R.drawable.default_album_light_40dp);

            albumImageUrl = null;
            artistImageUrl = null;

            ivOnTour.setVisibility(ImageView.GONE);

            // The check above is the change: every reset loads again while online.
            if (LastFMApplication.getInstance().isNetworkConnected()) {

                // A cancelled AsyncTask receives onCancelled instead of onPostExecute, so the old
                // requests can no longer apply their results.
                if (trackInfoTask != null)
                    trackInfoTask.cancel(true);
                if (eventsTask != null)
                    eventsTask.cancel(true);
                if (artistInfoTask != null)
                    artistInfoTask.cancel(true);
                trackInfoTask = new LoadTrackInfoTask(mArtist, mTrack);
                // THREAD_POOL_EXECUTOR lets the three requests run in parallel rather than queuing
                // on AsyncTask's serial default executor.
                trackInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                eventsTask = new LoadEventsTask(mArtist);
                eventsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                artistInfoTask = new LoadArtistInfoTask(mArtist);
                artistInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            // Runs whether or not the network check passed. Its answer reaches cbLikeView through
            // the observer in setupBindings.
            viewModel.isTrackLoved(new Track(mTrack, mArtist));


            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty track keeps the previous title text, while an empty artist or album hides its view.
     * The album first passes through checkAlbumUnknown, so placeholder names count as empty.
     */
    private void setTexts(String track, String artist, String album) {
        final String albumUnknownCorrected = checkAlbumUnknown(album);

        if (track != null && !track.isEmpty()) {
            tvTrack.setText(track);
            mNowPlayingBottomBar.setPrimaryText(track);
        }
        if (artist != null && !artist.isEmpty()) {
            tvArtist.setText(artist);
            tvArtist.setVisibility(View.VISIBLE);
            this.mNowPlayingBottomBar.setSecondaryText(artist);
        } else {
            tvArtist.setVisibility(View.GONE);
        }
        if (albumUnknownCorrected != null && !albumUnknownCorrected.isEmpty()) {
            tvAlbum.setText(albumUnknownCorrected);
            tvAlbum.setVisibility(View.VISIBLE);
            tvDashArtistAlbum.setVisibility(View.VISIBLE);
        } else {
            tvAlbum.setVisibility(View.GONE);
            tvDashArtistAlbum.setVisibility(View.GONE);
        }

        invalidateViewsArtistAlbum();
    }

    /**
     * Caps artist and album at half the screen width minus twice the margin. For example, 1080 px
     * wide with a 24 px margin gives (1080 - 48) / 2 = 516 px each. It then re-adds the three
     * views in artist, dash, album order. Needs mActivity to be set.
     */
    private void invalidateViewsArtistAlbum() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        int padding = mActivity.getResources().getDimensionPixelSize(R.dimen.now_playing_artist_album_margin) * 2;
        width = (width - padding) / 2;

        tvArtist.setMaxWidth(width);
        tvAlbum.setMaxWidth(width);

        llArtistAlbum.removeAllViews();
        llArtistAlbum.addView(tvArtist);
        llArtistAlbum.addView(tvDashArtistAlbum);
        llArtistAlbum.addView(tvAlbum);
    }

    /**
     * Stores the activity used for display metrics, animations, sharing and starting the browser.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * Prefers the fetched track's names where they are non-blank and falls back to the bar's names
     * otherwise. It then refreshes the loved state, the texts and the album art. It does nothing
     * until trackOld is set.
     */
    private void updateData() {
        if (trackOld == null) return;

        Artist artist = trackOld.getArtist();
        String artistName = artist != null ? artist.getName() : null;
        if (artistName == null || artistName.trim().isEmpty())
            artistName = mArtist; // if artist name is invalid, use the artist in MetaData
        String trackName = trackOld.getName();
        if (trackName == null || trackName.trim().isEmpty())
            trackName = mTrack; // if track name is invalid, use the track in MetaData
        Album album = trackOld.getAlbum();
        String albumName = album != null ? album.getTitle() : null;
        if (albumName == null || albumName.trim().isEmpty())
            albumName = mAlbum;

        // Loved state is asked again using the service's names, which may be spelled differently
        // from the bar's.
        viewModel.isTrackLoved(new Track(trackName, artistName));

        setTexts(trackName, artistName, albumName);

        ImageUrl[] images = album != null ? album.getImages() : null;
        // Tries the size labelled mega first, and falls back to extralarge only when that URL is
        // null or blank.
        String url = images != null ? CacheManager.getImageUrlBySize("mega", images) : null;
        if (images != null && (url == null || url.trim().isEmpty())) {
            url = CacheManager.getImageUrlBySize("extralarge", images);
        }
        albumImageUrl = url;

        if (url != null) {
            // On success the cover fades in and is copied to the bottom bar. On error or
            // exception, the default artwork set during the reset stays.
            CacheManager.getInstance(getContext().getApplicationContext()).getImage(url, false, new CallBack<Bitmap, String>() {
                @Override
                public void onComplete(Bitmap response) {
                    if (response != null
                            && albumImageUrl != null && !albumImageUrl.trim().isEmpty()) {
                        Animation animation = AnimationUtils.loadAnimation(mActivity,
                                android.R.anim.fade_in);
                        ivAlbum.startAnimation(animation);
                        // CENTER_CROP replaces the CENTER scale type used for the placeholder, so
                        // the cover fills the view.
                        ivAlbum.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ivAlbum.setImageBitmap(response);
                        mNowPlayingBottomBar.setImageBitmap(response);
                    }
                }

                @Override
                public void onError(String error) {
                    // ignore this, just use the default image
                }

                @Override
                public void onException(Exception e) {
                    // ignore this, just use the default image
                }
            });
        }
    }

    /**
     * Uses the same size choice as updateData, applied to the artist's images for ivArtist. Any
     * failure leaves ivArtist empty, as the reset left it.
     */
    private void loadBackgroundImage() {
        ImageUrl[] images = artist != null ? artist.getImages() : null;
        String url = images != null ? CacheManager.getImageUrlBySize("mega", images) : null;
        if (images != null && (url == null || url.trim().isEmpty())) {
            url = CacheManager.getImageUrlBySize("extralarge", images);
        }

        artistImageUrl = url;

        if (url != null) {
            CacheManager.getInstance(getContext().getApplicationContext()).getImage(url, false, new CallBack<Bitmap, String>() {
                @Override
                public void onComplete(Bitmap response) {
                    if (response != null
                            && artistImageUrl != null && !artistImageUrl.trim().isEmpty()) {
                        Animation animation = AnimationUtils.loadAnimation(mActivity,
                                android.R.anim.fade_in);
                        ivArtist.startAnimation(animation);
                        ivArtist.setImageBitmap(response);
                    }
                }

                @Override
                public void onError(String error) {
                    // ignore this, just use the default image
                }

                @Override
                public void onException(Exception e) {
                    // ignore this, just use the default image
                }
            });
        }
    }

    /**
     * Maps null and placeholder album names to an empty string, which setTexts treats as no album.
     * "<unknown>" matches in any case; "[unknown]" and "unknown" match only exactly.
     */
    private String checkAlbumUnknown(String album) {
        if (album == null) {
            return "";
        }

        if (album.equalsIgnoreCase("<unknown>")
                || album.equals("[unknown]")
                || album.equals("unknown")) {
            album = "";
        }
        return album;
    }



    /**
     * Taps on the track, album text, lyrics, on-tour and share icons send analytics; taps on the
     * artist and the album image do not. Links open only once trackOld holds the URL they need.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPrimary:
                analytics.getValue().sendAction(AnalyticsEvent.TrackLinkAction.INSTANCE);
                if (this.trackOld != null && this.trackOld.getUrl() != null) {
                    openUrl(this.trackOld.getUrl());
                }
                break;
            case R.id.cbLikeView:
                // Sends the current names. The checkbox's resulting state comes back through the
                // getTrackLoved observer.
                viewModel.love(new Track(mTrack, mArtist));
                break;
            case R.id.tvArtist:
                if (this.trackOld != null && this.trackOld.getArtist() != null
                        && this.trackOld.getArtist().getUrl() != null) {
                    openUrl(this.trackOld.getArtist().getUrl());
                }
                break;
            case R.id.tvAlbum:
                analytics.getValue().sendAction(AnalyticsEvent.AlbumLinkAction.INSTANCE);
                if (this.trackOld != null && this.trackOld.getAlbum() != null
                        && this.trackOld.getAlbum().getUrl() != null) {
                    openUrl(this.trackOld.getAlbum().getUrl());
                }
                break;
            case R.id.ivAlbum:
                if (this.trackOld != null && this.trackOld.getAlbum() != null
                        && this.trackOld.getAlbum().getUrl() != null) {
                    openUrl(this.trackOld.getAlbum().getUrl());
                }
                break;
            case R.id.ivLyrics:
                analytics.getValue().sendAction(AnalyticsEvent.SelectLyricsAction.INSTANCE);
                if (this.trackOld != null && this.trackOld.getLyrics() != null
                        && this.trackOld.getLyrics().getUrl() != null) {
                    openUrl(this.trackOld.getLyrics().getUrl());
                }
                break;
            case R.id.ivOnTour:
                analytics.getValue().sendAction(AnalyticsEvent.SelectOnTourAction.INSTANCE);
                if (this.trackOld != null && this.trackOld.getArtist() != null
                        && this.trackOld.getArtist().getUrl() != null) {
                    // Opens the artist page URL with /+events appended.
                    openUrl(this.trackOld.getArtist().getUrl() + "/+events");
                }
                break;
            case R.id.ivShare:
                // Returns from onClick at once. Nothing follows the switch, so this acts like the
                // breaks elsewhere.
                if (this.trackOld == null) return;

                MessageTools.shareUrl(mActivity, this.trackOld.getUrl());
                analytics.getValue().sendAction(
                        new AnalyticsEvent.ShareAction(AnalyticsHandler.Screen.OMNI_SCREEN_NOW_PLAYING)
                );
                break;
        }
    }

    private void openUrl(String url) {
        if (url == null) return;

        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, UriExtensionsKt.appendNonoptConsentParam(Uri.parse(url)));
        mActivity.startActivity(browserIntent);

    }

    /**
     * Requests track details for the names captured at creation rather than the live fields, so a
     * later reset cannot change what is requested.
     */
    private class LoadTrackInfoTask extends AsyncTask<Void, Void, AsyncTaskResult<TrackOld>> {

        private String taskArtist;
        private String taskTrack;

        public LoadTrackInfoTask(String artist, String track) {
            super();
            taskArtist = artist;
            taskTrack = track;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected AsyncTaskResult<TrackOld> doInBackground(Void... params) {

            try {
                TrackOld track = AndroidLastFmServerFactory.getServer().getTrackInfo(taskArtist, taskTrack, "");
                // Success and both kinds of failure are wrapped in AsyncTaskResult, so
                // onPostExecute can tell them apart on the main thread.
                return new AsyncTaskResult<TrackOld>(track);
            } catch (WSError e) {
                return new AsyncTaskResult<TrackOld>(e);
            } catch (Exception e) {
                return new AsyncTaskResult<TrackOld>(e);
            }

        }

        @Override
        public void onPostExecute(AsyncTaskResult<TrackOld> result) {
            // Discards the result if the shown artist or track changed since this task was
            // created, for example when a task for one song finishes after the bar has moved to
            // the next.
            if (!taskArtist.equals(mArtist) || !taskTrack.equals(mTrack)) return;
            if (result != null) {
                if (result.getError() != null) {
                    result.getError().printStackTrace();
                } else if (result.getWSError() != null) {
                    result.getWSError().printStackTrace();
                } else {
                    if (isCancelled())
                        return;

                    // If trackOld is set to null here, updateData returns at once and no controls
                    // are re-enabled.
                    trackOld = result.getResult();
                    updateData();
                    // Each control is enabled only when its URL is non-blank, which is the same
                    // check onClick relies on before opening a link.
                    if (trackOld != null) {
                        if (trackOld.getUrl() != null
                                && !trackOld.getUrl().trim().isEmpty()) {
                            ivShare.setVisibility(ImageView.VISIBLE);
                            tvTrack.setEnabled(true);
                        }
                        if (trackOld.getArtist() != null
                                && trackOld.getArtist().getUrl() != null
                                && !trackOld.getArtist().getUrl().trim().isEmpty()) {
                            tvArtist.setEnabled(true);
                        }
                        if (trackOld.getAlbum() != null
                                && trackOld.getAlbum().getUrl() != null
                                && !trackOld.getAlbum().getUrl().trim().isEmpty()) {
                            ivAlbum.setEnabled(true);
                            tvAlbum.setEnabled(true);
                        }
                        if (trackOld.getLyrics() != null
                                && trackOld.getLyrics().getUrl() != null
                                && !trackOld.getLyrics().getUrl().trim().isEmpty()) {
                            ivLyrics.setVisibility(ImageView.VISIBLE);
                        }
                        // The like checkbox appears once any track details arrive, whatever URLs
                        // they hold.
                        cbLikeView.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    /**
     * Only the artist is captured, so a result from this task is still accepted after a track
     * change within the same artist.
     */
    private class LoadEventsTask extends AsyncTask<Void, Void, AsyncTaskResult<Event[]>> {

        private String taskArtist;

        public LoadEventsTask(String artist) {
            super();
            taskArtist = artist;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected AsyncTaskResult<Event[]> doInBackground(Void... params) {

            try {
                Event[] events = AndroidLastFmServerFactory.getServer().getArtistEvents(taskArtist);

                return new AsyncTaskResult<Event[]>(events);
            } catch (WSError e) {
                e.printStackTrace();
                return new AsyncTaskResult<Event[]>(e);
            } catch (Exception e) {
                e.printStackTrace();
                return new AsyncTaskResult<Event[]>(e);
            }

        }

        @Override
        public void onPostExecute(AsyncTaskResult<Event[]> result) {
            if (!taskArtist.equals(mArtist)) return;

            if (result != null) {
                if (result.getError() != null) {
                    result.getError().printStackTrace();
                } else if (result.getWSError() != null) {
                    result.getWSError().printStackTrace();
                } else {
                    if (isCancelled())
                        return;

                    events = result.getResult();
                    // An empty array keeps the on-tour icon hidden. Unlike null, it still counts
                    // as loaded for the check in loadTrackInfo.
                    if (events != null && events.length > 0) {
                        ivOnTour.setVisibility(ImageView.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Fetches artist details used for the background image, passing null for the three trailing
     * arguments.
     */
    private class LoadArtistInfoTask extends AsyncTask<Void, Void, AsyncTaskResult<Artist>> {

        private String taskArtist;

        public LoadArtistInfoTask(String artist) {
            super();
            taskArtist = artist;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected AsyncTaskResult<Artist> doInBackground(Void... params) {

            try {
                Artist artist = AndroidLastFmServerFactory.getServer().getArtistInfo(taskArtist, null, null, null);
                return new AsyncTaskResult<Artist>(artist);
            } catch (WSError e) {
                return new AsyncTaskResult<Artist>(e);
            } catch (Exception e) {
                return new AsyncTaskResult<Artist>(e);
            }

        }

        @Override
        public void onPostExecute(AsyncTaskResult<Artist> result) {

            if (!taskArtist.equals(mArtist)) return;

            if (result != null) {
                if (result.getError() != null) {
                    result.getError().printStackTrace();
                } else if (result.getWSError() != null) {
                    result.getWSError().printStackTrace();
                } else {
                    if (isCancelled())
                        return;

                    // A null result is stored as well. loadBackgroundImage then finds no images
                    // and leaves ivArtist empty.
                    artist = result.getResult();
                    loadBackgroundImage();
                }
            }
        }
    }

    /**
     * Reloads only when the shown artist or track is blank, for example before the first
     * successful load. Otherwise the screen is left unchanged.
     */
    public void refreshScreen() {
        if (mArtist != null && !mArtist.trim().isEmpty()
             && mTrack != null && !mTrack.trim().isEmpty()) {
            // doesn't need to update, we are showing track info
        } else {
            loadTrackInfo(); // we have to update now
        }
    }


}
