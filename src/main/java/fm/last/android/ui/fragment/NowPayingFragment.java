/*
 * Shows the track that a DragBottomBarView reports as playing, fills in its artist, album and
 * cover from the server, and opens web pages for the shown items. loadTrackInfo reads the names
 * from the bar, resets the views to a loading state and starts three background tasks for track
 * info, artist events and artist info. Each task applies its result only if the names it started
 * with still match mArtist/mTrack. Track results flow through updateData into the texts and album
 * cover, artist results flow through loadBackgroundImage into ivArtist, and events switch on the
 * on-tour button. loadTrackInfo does nothing until setBar has supplied the bar, and a call made
 * before onAttach is deferred to onCreateView through mustLoadTrackInfo.
 */
package fm.last.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.last.android.AndroidLastFmServerFactory;
import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.cache.CacheManager;
import fm.last.android.cache.CallBack;
import fm.last.android.ui.view.DragBottomBarView;
import fm.last.android.utils.AsyncTaskResult;
import fm.last.android.utils.LoveStatusTasck;
import fm.last.android.utils.MessageTools;
import fm.last.android.utils.UnLoveStatusTasck;
import fm.last.api.Album;
import fm.last.api.Artist;
import fm.last.api.Event;
import fm.last.api.ImageUrl;
import fm.last.api.LastFmServer;
import fm.last.api.Track;
import fm.last.api.WSError;

public class NowPayingFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used for screen size, resources, animations and starting activities;
     * loadTrackInfo treats null as "not attached yet".
     */
    private Activity mActivity;
    /**
     * Names currently shown, as last read from the bar. Each task compares the names it was
     * started with against these to decide whether its result is stale.
     */
    private String mArtist, mTrack, mAlbum;
    private TextView tvTrack, tvArtist, tvAlbum, tvDashArtistAlbum;
    private LinearLayout llArtistAlbum;
    private ImageView ivAlbum, ivShare, ivLyrics, ivArtist, ivOnTour;
    private CheckBox cbLikeView;
    /**
     * Handles of the running requests, kept so that a new track can cancel the old ones before
     * starting its own.
     */
    private AsyncTask<Void, Void, AsyncTaskResult<Track>> trackInfoTask;
    private AsyncTask<Void, Void, AsyncTaskResult<Event[]>> eventsTask;
    private AsyncTask<Void, Void, AsyncTaskResult<Artist>> artistInfoTask;
    /**
     * Server results for the current track. Null means not loaded yet or cleared for a new track,
     * and loadTrackInfo reloads while any of the three is null even if the names are unchanged.
     */
    private Event[] events;
    private Track track;
    private Artist artist;
    /**
     * The URL each image callback must still match before it may draw its bitmap.
     */
    private String albumImageUrl, artistImageUrl;
    private DragBottomBarView mNowPlayingBottomBar;
    /**
     * Set when loadTrackInfo runs before attach, so onCreateView repeats the call once the views
     * it touches exist.
     */
    private boolean mustLoadTrackInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here because the fragment manager adds the
        // returned root itself.
        View rootView = inflater.inflate(R.layout.fragment_now_playing, container, false);

        tvTrack = (TextView) rootView.findViewById(R.id.tvPrimary);
        tvArtist = (TextView) rootView.findViewById(R.id.tvArtist);
        tvAlbum = (TextView) rootView.findViewById(R.id.tvAlbum);
        llArtistAlbum = (LinearLayout) rootView.findViewById(R.id.llArtistAlbum);
        tvDashArtistAlbum = (TextView) rootView.findViewById(R.id.tvDashArtistAlbum);

        ivAlbum = (ImageView) rootView.findViewById(R.id.ivAlbum);
        ivShare = (ImageView) rootView.findViewById(R.id.ivShare);
        ivLyrics = (ImageView) rootView.findViewById(R.id.ivLyrics);
        ivArtist = (ImageView) rootView.findViewById(R.id.ivArtist);
        ivOnTour = (ImageView) rootView.findViewById(R.id.ivOnTour);

        cbLikeView = (CheckBox) rootView.findViewById(R.id.cbLikeView);

        // One listener serves every clickable view; onClick tells them apart by view id.
        ivShare.setOnClickListener(this);
        ivLyrics.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        ivOnTour.setOnClickListener(this);
        tvTrack.setOnClickListener(this);
        tvArtist.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        cbLikeView.setOnClickListener(this);

        // The deferred load must run after the findViewById calls above, since loadTrackInfo
        // writes to these views.
        if(mustLoadTrackInfo){
            loadTrackInfo();
        }

        return rootView;
    }

    /**
     * The bar is the source of the names (primary text is the track, secondary is the artist) and
     * also receives the texts and cover thumbnail set here.
     */
    public void setBar(DragBottomBarView nowPlayingBottomBar){
        mNowPlayingBottomBar=nowPlayingBottomBar;
    }

    /**
     * Returns true when the screen was reset for a new load, even if the device is offline and no
     * task starts. Returns false when not attached, when no bar is set, when both artist and track
     * are null, or when all three results are already loaded for the same names.
     */
    public boolean loadTrackInfo(){
        boolean result=false;
        if(mActivity==null){
            mustLoadTrackInfo=true;
        }else{
            if(mNowPlayingBottomBar!=null){
                String intentArtist = mNowPlayingBottomBar.getSecondaryText();
                String intentTrack = mNowPlayingBottomBar.getPrimaryText();
                String intentAlbum = mNowPlayingBottomBar.getAlbumText();
                // An album alone does not start a load; at least one of artist or track must be
                // present. For example, artist "A" with a null track proceeds, and the track
                // becomes "".
                if (intentArtist != null || intentTrack != null) {
                    // A null name is treated as "", so the comparisons below cannot throw.
                    if (intentArtist == null)
                        intentArtist = "";
                    if (intentTrack == null)
                        intentTrack = "";
                    if (intentAlbum == null)
                        intentAlbum = "";
                    // Different names, or any missing result, trigger a full reload. For example,
                    // with the same names but events still null after a failed request, all three
                    // requests are sent again.
                    if (!intentArtist.equals(mArtist)
                            || !intentTrack.equals(mTrack)
                            || !intentAlbum.equals(mAlbum)
                            || track == null
                            || events == null
                            || artist == null) {
                        mArtist = intentArtist;
                        mTrack = intentTrack;
                        mAlbum = intentAlbum;
                        setTexts(mTrack, mArtist, mAlbum);

                        // Loading state: links are disabled and share, lyrics and love are hidden
                        // until LoadTrackInfoTask re-enables those the new track has URLs for.
                        ivShare.setVisibility(View.GONE);
                        ivAlbum.setEnabled(false);
                        tvTrack.setEnabled(false);
                        tvArtist.setEnabled(false);
                        tvAlbum.setEnabled(false);
                        ivLyrics.setVisibility(View.GONE);
                        cbLikeView.setVisibility(View.GONE);

                        // Clearing the results makes the next call reload even if the names match.
                        // Clearing the image URLs makes pending image callbacks drop their
                        // bitmaps, as each draws only while its own URL is the current one.
                        track = null;
                        events = null;
                        artist = null;
                        ivArtist.setImageBitmap(null);

                        // CENTER keeps the placeholder at its own size; the loaded cover switches
                        // to CENTER_CROP.
                        ivAlbum.setScaleType(ScaleType.CENTER);
                        ivAlbum.setImageResource(R.drawable.default_album_light_192dp);
                        mNowPlayingBottomBar.setImageResource(R.drawable.default_album_light_40dp);

                        albumImageUrl = null;
                        artistImageUrl = null;

                        ivOnTour.setVisibility(View.GONE);

                        // When offline, the placeholders stay and no request is sent; because the
                        // results stay null, a later loadTrackInfo with the same names still
                        // reloads.
                        if (LastFMApplication.getInstance().isNetworkConnected()) {
                            // AsyncTask does not call onPostExecute for a cancelled task, and each
                            // onPostExecute also checks its names, so the old track's results
                            // cannot overwrite the new one.
                            if (trackInfoTask != null)
                                trackInfoTask.cancel(true);
                            if (eventsTask != null)
                                eventsTask.cancel(true);
                            if (artistInfoTask != null)
                                artistInfoTask.cancel(true);

                            // The thread pool lets the three requests run side by side instead of
                            // queuing on the default serial executor.
                            trackInfoTask = new LoadTrackInfoTask(mArtist, mTrack).executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR);
                            eventsTask = new LoadEventsTask(mArtist).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            artistInfoTask = new LoadArtistInfoTask(mArtist).executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        result=true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * An empty track leaves the previous track text in place, while an empty artist or album hides
     * its view. The dash separator is shown only together with the album. The track and artist are
     * also pushed into the bar, which loadTrackInfo reads them from.
     */
    private void setTexts(String track, String artist, String album) {
        // Placeholder album names become "", so they are hidden like a missing album.
        album = checkAlbumUnknown(album);

        if (track != null && !track.isEmpty()) {
            tvTrack.setText(track);
            mNowPlayingBottomBar.setPrimaryText(track);
        }
        if (artist != null && !artist.isEmpty()) {
            tvArtist.setText(artist);
            tvArtist.setVisibility(View.VISIBLE);
            mNowPlayingBottomBar.setSecondaryText(artist);
        } else {
            tvArtist.setVisibility(View.GONE);
        }

        if (album != null && !album.isEmpty()) {
            tvAlbum.setText(album);
            tvAlbum.setVisibility(View.VISIBLE);
            tvDashArtistAlbum.setVisibility(View.VISIBLE);
        } else {
            tvAlbum.setVisibility(View.GONE);
            tvDashArtistAlbum.setVisibility(View.GONE);
        }

        invalidateViewsArtistAlbum();
    }

    /**
     * Caps the artist and album texts at half the screen width minus the side margins, so both fit
     * on one row. For example, with a width of 1080 px and a margin of 16 px, each gets (1080 -
     * 32) / 2 = 524 px.
     */
    private void invalidateViewsArtistAlbum() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int widthScreen = size.x;

        int marginLRText = mActivity.getResources().getDimensionPixelSize(R.dimen.now_playing_artist_album_margin);
        int maxWidthText = (widthScreen - (marginLRText * 2)) / 2;

        tvArtist.setMaxWidth(maxWidthText);
        tvAlbum.setMaxWidth(maxWidthText);

        // The row is rebuilt in the fixed order artist, dash, album after the new widths are set.
        llArtistAlbum.removeAllViews();
        llArtistAlbum.addView(tvArtist);
        llArtistAlbum.addView(tvDashArtistAlbum);
        llArtistAlbum.addView(tvAlbum);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Applies a loaded track: each name from the server falls back to the name read from the bar
     * when it is null or blank. The love box follows the server's loved flag, and the album cover
     * is requested at the largest size offered.
     */
    private void updateData() {
        if (track != null) {
            String artistName = null;
            Artist artist = track.getArtist();
            if (artist != null) {
                artistName = artist.getName();
            }
            if (artistName == null || artistName.trim().isEmpty()) {
                artistName = mArtist;
            }

            String trackName = track.getName();
            if (trackName == null || trackName.trim().isEmpty()) {
                trackName = mTrack;
            }

            String albumName = null;
            Album album = track.getAlbum();
            if (album != null) {
                albumName = album.getTitle();
            }

            if (albumName == null || albumName.trim().isEmpty()) {
                albumName = mAlbum;
            }

            // This sets the box without going through onClick, so no love or unlove request is
            // sent.
            cbLikeView.setChecked(track.isLoved());

            setTexts(trackName, artistName, albumName);

            ImageUrl[] albumImages = null;
            if (album != null) {
                albumImages = album.getImages();
            }
            String imageUrl = null;
            if (albumImages != null) {
                // "mega" is tried first, and "extralarge" only if the album has images but no
                // usable mega URL.
                imageUrl = CacheManager.getImageUrlBySize("mega", albumImages);
            }
            if (albumImages != null && (imageUrl == null || imageUrl.trim().isEmpty())) {
                imageUrl = CacheManager.getImageUrlBySize("extralarge", albumImages);
            }
            // Assigned before the request, and also when it is null, so the callback compares
            // against this track's URL and callbacks from earlier tracks stop matching.
            albumImageUrl = imageUrl;
            if (imageUrl != null) {
                final String requestedUrl = imageUrl;
                CacheManager.getInstance().getImage(imageUrl, false, new CallBack<Bitmap, String>() {

                    // Failures are ignored; the placeholder set by loadTrackInfo stays.
                    @Override
                    public void onException(Exception exception) {
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onComplete(Bitmap response) {
                        // The bitmap is only drawn while albumImageUrl is non-empty and still the
                        // URL it was loaded for. loadTrackInfo clears it and a new track sets its
                        // own, so a cover that arrives after a track change is skipped.
                        if (response != null && requestedUrl.equals(albumImageUrl) && !albumImageUrl.trim().isEmpty()) {
                            ivAlbum.startAnimation(AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in));
                            ivAlbum.setScaleType(ScaleType.CENTER_CROP);
                            ivAlbum.setImageBitmap(response);
                            mNowPlayingBottomBar.setImageBitmap(response);
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests the artist picture in the same size order as the album cover. On failure or no URL,
     * ivArtist keeps the null bitmap set by loadTrackInfo.
     */
    private void loadBackgroundImage() {
        ImageUrl[] artistImages = null;

        if (artist != null) {
            artistImages = artist.getImages();
        }

        String imageUrl = null;
        if (artistImages != null) {
            imageUrl = CacheManager.getImageUrlBySize("mega", artistImages);
        }
        if (artistImages != null && (imageUrl == null || imageUrl.trim().isEmpty())) {
            imageUrl = CacheManager.getImageUrlBySize("extralarge", artistImages);
        }
        // Set before the request, even to null, so that only this artist's callback can draw.
        artistImageUrl = imageUrl;
        if (imageUrl != null) {
            final String requestedUrl = imageUrl;
            CacheManager.getInstance().getImage(imageUrl, false, new CallBack<Bitmap, String>() {

                @Override
                public void onException(Exception exception) {
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onComplete(Bitmap response) {
                    // Same guard as the album cover: artistImageUrl is nulled on a track change and
                    // set anew for the next artist, so a late artist image is ignored.
                    if (response != null && requestedUrl.equals(artistImageUrl) && !artistImageUrl.trim().isEmpty()) {
                        ivArtist.startAnimation(AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in));
                        ivArtist.setImageBitmap(response);
                    }
                }
            });
        }
    }

    /**
     * Maps null and the server's unknown-album markers to "". Only the angle-bracket form is
     * matched case-insensitively: "<UNKNOWN>" becomes "", while "Unknown" is kept because the
     * other two forms are compared exactly.
     */
    private String checkAlbumUnknown(String album) {
        if (album == null) {
            album = "";
        } else if (album.equalsIgnoreCase("<unknown>") || album.equals("[unknown]") || album.equals("unknown")) {
            album = "";
        }
        return album;
    }

    /**
     * Each link opens only if the loaded track has that URL; until the track loads, track is null
     * and every link case does nothing. Analytics calls come first, before the URL checks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivOnTour:
                LastFMApplication.flurryEvent("now playing", "ontour", null);
                LastFMApplication.omnitureTrackAction("trackClick", "now playing|ontour", "now playing");
                // The on-tour page is the artist's URL with "/+events" appended.
                if (track != null && track.getArtist() != null && track.getArtist().getUrl() != null)
                    openUrl(track.getArtist().getUrl() + "/+events");
                break;
            case R.id.tvPrimary:
                LastFMApplication.flurryEvent("now playing", "track link", null);
                LastFMApplication.omnitureTrackAction("trackClick", "now playing|track link", "now playing");
                if (track != null && track.getUrl() != null)
                    openUrl(track.getUrl());
                break;
            case R.id.tvArtist:
                LastFMApplication.flurryEvent("now playing", "artist link", null);
                if (track != null && track.getArtist() != null && track.getArtist().getUrl() != null)
                    openUrl(track.getArtist().getUrl());
                break;
            case R.id.tvAlbum:
                LastFMApplication.flurryEvent("now playing", "album link", null);
                LastFMApplication.omnitureTrackAction("trackClick", "now playing|album link", "now playing");
                if (track != null && track.getAlbum() != null && track.getAlbum().getUrl() != null)
                    openUrl(track.getAlbum().getUrl());
                break;
            case R.id.ivAlbum:
                LastFMApplication.flurryEvent("now playing", "album link", null);
                if (track != null && track.getAlbum() != null && track.getAlbum().getUrl() != null)
                    openUrl(track.getAlbum().getUrl());
                break;
            case R.id.ivShare:
                if (track != null) {
                    // Sharing needs only a loaded track.
                    MessageTools.shareUrl(mActivity, track.getUrl());
                    LastFMApplication.omnitureTrackAction("trackClick", "now playing|share", "now playing");
                }
                break;
            case R.id.cbLikeView:
                // By the time onClick runs, the click has already toggled the box, so its new
                // state chooses love or unlove. When offline, nothing is sent and the box keeps
                // its toggled state.
                if (cbLikeView.isChecked()) {
                    if (LastFMApplication.getInstance().isNetworkConnected()) {
                        // Disabled while the request runs, so a second toggle cannot send an
                        // overlapping request.
                        cbLikeView.setEnabled(false);
                        new LoveStatusTasck(cbLikeView, 0, mArtist, mTrack, new LoveStatusTasck.CallBackStatus() {

                            @Override
                            public void onException(View view, int position, Exception e) {
                                // Love failed, so the box is unchecked again.
                                cbLikeView.setChecked(false);
                                cbLikeView.setEnabled(true);
                            }

                            @Override
                            public void onComplete(View view, int position) {
                                LastFMApplication
                                        .omnitureTrackAction("trackClick", "now playing|love", "now playing");
                                cbLikeView.setEnabled(true);
                                // The cached track is updated so a later updateData on it shows
                                // the same state as the box.
                                if (track != null)
                                    track.setLove(true);
                            }
                        }).execute();
                    }
                } else {
                    if (LastFMApplication.getInstance().isNetworkConnected()) {
                        cbLikeView.setEnabled(false);
                        new UnLoveStatusTasck(cbLikeView, 0, mArtist, mTrack, new UnLoveStatusTasck.CallBackStatus() {

                            @Override
                            public void onException(View view, int position, Exception e) {
                                // When unlove fails, the box is checked again to match the server.
                                cbLikeView.setChecked(true);
                                cbLikeView.setEnabled(true);
                            }

                            @Override
                            public void onComplete(View view, int position) {
                                // Unlove succeeded; the box is already unchecked, so only the
                                // enabled state and the cached flag change.
                                cbLikeView.setEnabled(true);
                                if (track != null)
                                    track.setLove(false);
                            }
                        }).execute();
                    }
                }
                break;
            case R.id.ivLyrics:
                LastFMApplication.flurryEvent("now playing", "lyrics", null);
                LastFMApplication.omnitureTrackAction("trackClick", "now playing|lyrics", "now playing");
                if (track != null && track.getLyrics() != null && track.getLyrics().getUrl() != null)
                    openUrl(track.getLyrics().getUrl());
                break;
        }
    }

    private void openUrl(String url) {
        if (url != null) {
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                url = "http://" + url;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mActivity.startActivity(intent);
        }
    }

    /**
     * Fetches full track info for the names captured at construction. Keeping its own copies lets
     * onPostExecute detect that the track changed while the request ran.
     */
    private class LoadTrackInfoTask extends AsyncTask<Void, Void, AsyncTaskResult<Track>> {

        private String taskArtist, taskTrack;

        public LoadTrackInfoTask(String artist, String track) {
            taskArtist = artist;
            taskTrack = track;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        public AsyncTaskResult<Track> doInBackground(Void... params) {
            // Both error kinds are wrapped into the result instead of thrown, so onPostExecute on
            // the UI thread decides what to do.
            AsyncTaskResult<Track> result = null;
            try {
                LastFmServer server = AndroidLastFmServerFactory.getServer();
                Track track = server.getTrackInfo(taskArtist, taskTrack, "");
                result = new AsyncTaskResult<Track>(track);
            } catch (WSError e) {
                result = new AsyncTaskResult<Track>(e);
            } catch (Exception e) {
                result = new AsyncTaskResult<Track>(e);
            }
            return result;
        }

        @Override
        public void onPostExecute(AsyncTaskResult<Track> result) {
            // The result is applied only if artist and track both still match; errors are only
            // logged, and the screen stays in its loading state.
            if (taskArtist.equals(mArtist) && taskTrack.equals(mTrack) && result != null) {
                if (result.getError() != null) {
                    result.getError().printStackTrace();
                } else if (result.getWSError() != null) {
                    result.getWSError().printStackTrace();
                } else {
                    if (!isCancelled()) {
                        track = result.getResult();
                        updateData();

                        // Each link is re-enabled only when its URL is non-blank. The love box is
                        // shown whenever a track loaded, whatever links it has.
                        if (track != null) {
                            if (track.getUrl() != null && !track.getUrl().trim().isEmpty()) {
                                ivShare.setVisibility(View.VISIBLE);
                                tvTrack.setEnabled(true);
                            }

                            if (track.getArtist() != null && track.getArtist().getUrl() != null
                                    && !track.getArtist().getUrl().trim().isEmpty()) {
                                tvArtist.setEnabled(true);
                            }

                            if (track.getAlbum() != null && track.getAlbum().getUrl() != null
                                    && !track.getAlbum().getUrl().trim().isEmpty()) {
                                ivAlbum.setEnabled(true);
                                tvAlbum.setEnabled(true);
                            }

                            if (track.getLyrics() != null && track.getLyrics().getUrl() != null
                                    && !track.getLyrics().getUrl().trim().isEmpty()) {
                                ivLyrics.setVisibility(View.VISIBLE);
                            }

                            cbLikeView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the artist's events. Only the artist is compared when the result arrives, so the
     * events are still accepted if the track changed but the artist did not.
     */
    private class LoadEventsTask extends AsyncTask<Void, Void, AsyncTaskResult<Event[]>> {

        private String taskArtist;

        public LoadEventsTask(String artist) {
            taskArtist = artist;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        public AsyncTaskResult<Event[]> doInBackground(Void... params) {
            AsyncTaskResult<Event[]> result = null;
            try {
                LastFmServer server = AndroidLastFmServerFactory.getServer();
                Event[] events = server.getArtistEvents(taskArtist);
                result = new AsyncTaskResult<Event[]>(events);
            } catch (WSError e) {
                result = new AsyncTaskResult<Event[]>(e);
            } catch (Exception e) {
                result = new AsyncTaskResult<Event[]>(e);
            }
            return result;
        }

        @Override
        public void onPostExecute(AsyncTaskResult<Event[]> result) {
            if (taskArtist.equals(mArtist) && result != null) {
                if (result.getError() != null) {
                    result.getError().printStackTrace();
                } else if (result.getWSError() != null) {
                    result.getWSError().printStackTrace();
                } else {
                    if (!isCancelled()) {
                        // Stored even when empty, so loadTrackInfo's null check does not request
                        // them again. The on-tour button appears only for one or more events.
                        events = result.getResult();

                        if (events != null && events.length > 0) {
                            ivOnTour.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

    }

    /**
     * Fetches artist info by name alone. Its result is used only for the artist picture through
     * loadBackgroundImage.
     */
    private class LoadArtistInfoTask extends AsyncTask<Void, Void, AsyncTaskResult<Artist>> {

        private String taskArtist;

        public LoadArtistInfoTask(String artist) {
            taskArtist = artist;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        public AsyncTaskResult<Artist> doInBackground(Void... params) {
            AsyncTaskResult<Artist> result = null;
            try {
                LastFmServer server = AndroidLastFmServerFactory.getServer();
                Artist artist = server.getArtistInfo(taskArtist, null, null, null);
                result = new AsyncTaskResult<Artist>(artist);
            } catch (WSError e) {
                result = new AsyncTaskResult<Artist>(e);
            } catch (Exception e) {
                result = new AsyncTaskResult<Artist>(e);
            }
            return result;
        }

        @Override
        public void onPostExecute(AsyncTaskResult<Artist> result) {
            // Same staleness rule as the events task: only the artist name must still match.
            if (taskArtist.equals(mArtist) && result != null) {
                if (result.getError() != null) {
                    result.getError().printStackTrace();
                } else if (result.getWSError() != null) {
                    result.getWSError().printStackTrace();
                } else {
                    if (!isCancelled()) {
                        artist = result.getResult();
                        loadBackgroundImage();
                    }
                }
            }
        }

    }

    /**
     * Reloads only when the artist or track is unset or blank, for example before any load or when
     * the bar had no artist. A screen with both names set is left as is, even if some results are
     * missing.
     */
    public void refreshScreen(){
        if (mArtist == null || mArtist.trim().isEmpty() || mTrack == null || mTrack.trim().isEmpty()) {
            loadTrackInfo();
        }
    }
}
