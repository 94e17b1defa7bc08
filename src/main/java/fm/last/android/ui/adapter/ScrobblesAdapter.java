/*
 * A list adapter that shows recent scrobbles. The constructor drops a leading now-playing entry.
 * getView reuses rows through a ViewHolder and records in it the position that each row shows. One
 * shared click listener reads that position back from the clicked view's parent tag. It opens
 * either the track's page or the user's full scrobble list. Album art loads asynchronously through
 * CacheManager. A tag holding the row's position on the image view stops a late result from
 * landing on a recycled row.
 */
package fm.last.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.analytics.AnalyticsEvent;
import fm.last.android.analytics.AnalyticsHandler;
import fm.last.android.cache.CacheManager;
import fm.last.android.cache.CallBack;
import fm.last.android.utils.TimeAgo;
import fm.last.android.utils.extensions.UriExtensionsKt;
import fm.last.api.ImageUrl;
import fm.last.api.TrackOld;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * An adapter that do the works for list view of recent scrobbles
 */
public class ScrobblesAdapter extends BaseAdapter {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * The same list object the caller passed in, so the constructor's removal of a now-playing
     * entry also changes the caller's list.
     */
    private ArrayList<TrackOld> tracks;
    private Context mContext;
    /**
     * One instance serves every row; onClick picks its action from the clicked view's id.
     */
    private OnClassClickListener classClickListener = new OnClassClickListener();

    private Lazy<AnalyticsHandler> analytics = KoinJavaComponent.inject(AnalyticsHandler.class);

    private class OnClassClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llContentArea:
                    analytics.getValue().sendAction(AnalyticsEvent.SelectScrobbleAction.INSTANCE);

                    // The row root holds the ViewHolder as its tag, so this lookup relies on
                    // llContentArea being a direct child of the row root.
                    ViewHolder holder = (ViewHolder) ((View) v.getParent()).getTag();
                    String url = tracks.get(holder.position).getUrl();
                    if (url == null) {
                        return;
                    }

                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://" + url;
                    }

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            UriExtensionsKt.appendNonoptConsentParam(Uri.parse(url)));
                    mContext.startActivity(browserIntent);
                    break;
                case R.id.tvSeeMore:
                    analytics.getValue().sendAction(
                            new AnalyticsEvent.SeeMoreAction(AnalyticsHandler.Screen.OMNI_SCREEN_SCROBBLES));

                    // The see-more address is a string resource formatted with the current
                    // session's user name.
                    String scrobblesUrl = mContext.getResources().getString(R.string.url_see_more_scrobbles,
                            LastFMApplication.getInstance().session.getName());
                    Intent scrobblesIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scrobblesUrl));
                    mContext.startActivity(scrobblesIntent);
                    break;
            }
        }
    }

    // constructors
    public ScrobblesAdapter(Context c, ArrayList<TrackOld> tracks, ListView lv) {
        mContext = c;
        // Only the first track is checked, and only when the list is non-empty; the entry is
        // dropped only when its flag is exactly "true".
        String nowPlaying = tracks != null && tracks.size() > 0 ? tracks.get(0).getNowPlaying() : null;
        if (nowPlaying != null && nowPlaying.equals("true")) {
            tracks.remove(0);
        }

        this.tracks = tracks;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;

        // initial track view
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.lv_scrobble, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.ivAlbum = row.findViewById(R.id.ivAlbum);
            viewHolder.tvArtist = row.findViewById(R.id.tvArtist);
            viewHolder.tvTrack = row.findViewById(R.id.tvTrack);
            viewHolder.tvTimestamp = row.findViewById(R.id.tvTimestamp);
            viewHolder.tvSeeMore = row.findViewById(R.id.tvSeeMore);
            // Listeners are attached only when a row is first inflated; recycled rows keep them,
            // since the handler reads the position at click time.
            viewHolder.tvSeeMore.setOnClickListener(classClickListener);
            // set listener for content area so event will be making from here
            View llContentArea = row.findViewById(R.id.llContentArea);
            llContentArea.setOnClickListener(classClickListener);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }
        // Set for both new and recycled rows, so clicks and image callbacks always see the index
        // most recently bound to this row.
        viewHolder.position = position;

        // get track and fill data to view
        final TrackOld t = tracks.get(position);

        // A null track leaves a recycled row showing whatever it was last bound to.
        if (t != null) {
            viewHolder.tvArtist.setText(t.getArtist().getName());
            viewHolder.tvTrack.setText(t.getName());
            viewHolder.tvTimestamp.setText(getDate(t.getDate()));
            // Shows a fade and a placeholder at once, so an old picture never stays visible while
            // the new art loads.
            viewHolder.ivAlbum.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
            viewHolder.ivAlbum.setImageResource(R.drawable.default_album_dark_40dp);

            // load track art
            final WeakReference<ImageView> imageViewReference = new WeakReference<>(viewHolder.ivAlbum);
            // The async callback compares against this tag to decide whether the row still shows
            // this position.
            viewHolder.ivAlbum.setTag(position);

            String url = null;
            ImageUrl[] imageUrls = t.getImages();
            if (imageUrls != null) {
                // Prefers the "medium" image URL; with no images or no match, the row keeps its
                // placeholder.
                url = CacheManager.getImageUrlBySize("medium", imageUrls);
            }

            if (url != null) {
                CacheManager.getInstance(mContext.getApplicationContext()).getImage(url, true, new CallBack<Bitmap, String>() {
                    @Override
                    public void onException(Exception exception) {
                        Log.w(TAG, "Cannot load image, exception " + exception.getMessage());
                    }

                    @Override
                    public void onComplete(Bitmap response) {
                        if (imageViewReference != null && response != null) {
                            ImageView ivImage = imageViewReference.get();
                            // If row 3 scrolls away and is rebound to position 12 before its image
                            // arrives, the tag reads 12, not 3, and the late bitmap is dropped.
                            if (ivImage != null && ((Integer) ivImage.getTag()) == position) {
                                ivImage.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
                                ivImage.setImageBitmap(response);
                            }
                        }
                    }

                    @Override
                    public void onError(String s) {
                    }
                });
            }

            // check if last item on the list
            if (position == tracks.size() - 1) {
                viewHolder.tvSeeMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvSeeMore.setVisibility(View.GONE);
            }
        }

        return row;
    }

    // convert most recent date to friendly date
    private CharSequence getDate(String timeStamp) {
        try {
            // The timestamp is parsed as a number; a null or non-numeric value throws
            // NumberFormatException and yields an empty string.
            return TimeAgo.getTimeAgo(Long.valueOf(timeStamp));
        } catch (NumberFormatException ne) {
            return "";
        }
    }

    // get track from array list
    @Override public Object getItem(int position) {
        return tracks.get(position);
    }

    // get track's id
    @Override public long getItemId(int position) {
        return position;
    }

    // return size of data set
    @Override public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return tracks == null ? 0 : tracks.size();
    }

    /**
     * Static class ViewHolder, which holds reference to controls with respect to released track.
     */
    static class ViewHolder {
        ImageView ivAlbum;
        TextView tvTrack;
        TextView tvArtist;
        TextView tvTimestamp;
        TextView tvSeeMore;
        /**
         * The index this row was last bound to, read back by the click listener.
         */
        int position;
    }
}
