/*
 * Lists a user's recent scrobbled tracks, each row showing artist, track name, relative time and
 * an album image loaded asynchronously. The constructor drops a leading now-playing entry from the
 * list it is given, so only completed scrobbles appear. Rows reuse views through a ViewHolder tag,
 * and each image callback compares the image view's position tag so a late image for a recycled
 * row is dropped. One shared click listener handles two targets. The content area opens the
 * track's web page, and the See more link on the last row opens the user's full scrobble history.
 */
package fm.last.android.adapter;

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
import fm.last.android.cache.CacheManager;
import fm.last.android.cache.CallBack;
import fm.last.android.utils.TimeAgo;
import fm.last.api.ImageUrl;
import fm.last.api.Track;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScrobblesAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private ArrayList<Track> tracks;
    /**
     * One instance serves every row; it tells targets apart by view id and finds the row through
     * the parent's tag.
     */
    private OnClassClickListener classClickListener = new OnClassClickListener();

    public ScrobblesAdapter(Context context, ArrayList<Track> array, ListView listview) {
        mContext = context;

        String nowPlaying = null;
        // Only element 0 is inspected; a track whose nowPlaying is "true" is removed from the
        // caller's own list, which therefore shrinks. A null array passes through and getCount
        // reports zero rows.
        if (array != null && array.size() > 0) {
            Track t = array.get(0);
            nowPlaying = t.getNowPlaying();
        }

        if (nowPlaying != null && nowPlaying.equals("true")) {
            array.remove(0);
        }

        tracks = array;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_scrobble, parent, false);

            holder = new ViewHolder();

            holder.ivAlbum = (ImageView) convertView.findViewById(R.id.ivAlbum);
            holder.tvArtist = (TextView) convertView.findViewById(R.id.tvArtist);
            holder.tvTrack = (TextView) convertView.findViewById(R.id.tvTrack);
            holder.tvTimestamp = (TextView) convertView.findViewById(R.id.tvTimestamp);
            holder.tvSeeMore = (TextView) convertView.findViewById(R.id.tvSeeMore);

            // Listeners are attached once at inflation, not per bind; the listener reads the
            // current position from the holder at click time.
            holder.tvSeeMore.setOnClickListener(classClickListener);
            View contentArea = convertView.findViewById(R.id.llContentArea);
            contentArea.setOnClickListener(classClickListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Updated on every bind so clicks on a recycled row resolve to its current track.
        holder.position = position;

        final Track t = tracks.get(position);
        if (t != null) {
            holder.tvArtist.setText(t.getArtist().getName());
            holder.tvTrack.setText(t.getName());
            // getDate yields an empty string when the date is not a number.
            holder.tvTimestamp.setText(getDate(t.getDate()));

            // set animation for imageview
            holder.ivAlbum.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
            holder.ivAlbum.setImageResource(R.drawable.default_album_dark_40dp);// reset, the view may be reused
            // The weak reference keeps the pending download from holding the ImageView alive; the
            // tag records which position started the request.
            final WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(holder.ivAlbum);
            final int tagPos = position;
            holder.ivAlbum.setTag(tagPos);

            ImageUrl[] images = t.getImages();
            String imageUrl = null;
            if (images != null) {
                // If no medium variant is found, no download starts and the default image stays.
                imageUrl = CacheManager.getImageUrlBySize("medium", images);
            }
            if (imageUrl != null) {
                CacheManager.getInstance().getImage(imageUrl, true, new CallBack<Bitmap, String>() {
                    @Override
                    public void onException(Exception exception) {
                        Log.w(TAG, "Cannot load image, exception " + exception.getMessage());
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onComplete(Bitmap response) {
                        // By the time this runs the view may be gone or rebound; either case skips
                        // the bitmap.
                        if (imageViewReference != null && response != null) {
                            final ImageView imageView = imageViewReference.get();
                            if (imageView != null) {
                                int pos = (Integer) imageView.getTag();
                                // compare view's tag which means current position w/ parameter position which means
                                // position which was when request for image was started (to solve problem with reused
                                // views)
                                if (pos == tagPos) {
                                    imageView.startAnimation(AnimationUtils
                                            .loadAnimation(mContext, android.R.anim.fade_in));
                                    imageView.setImageBitmap(response);
                                }
                            }
                        }
                    }
                });
            }

            // show seemore link only for last item
            if (position == tracks.size() - 1) {
                holder.tvSeeMore.setVisibility(View.VISIBLE);
            } else {
                holder.tvSeeMore.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Method return date formated like TimeAgo.
     * 
     * @param dateStr
     * @return
     */
    private CharSequence getDate(String dateStr) {
        // Parses the string as a long for TimeAgo; a value such as "abc", or null, makes
        // Long.valueOf throw NumberFormatException, so the empty string is returned.
        String s = "";
        try {
            s = TimeAgo.getTimeAgo(Long.valueOf(dateStr));
        } catch (NumberFormatException e) {
        }
        return s;
    }

    public int getCount() {
        return tracks == null ? 0 : tracks.size();
    }

    public Object getItem(int position) {
        // Throws when tracks is null or the position is out of range.
        return tracks.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView ivAlbum;
        TextView tvArtist;
        TextView tvTrack;
        TextView tvTimestamp;
        TextView tvSeeMore;
        int position;
    }

    /**
     * Inner click listener for content area and see more button.
     * 
     */
    private class OnClassClickListener implements View.OnClickListener {

        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.llContentArea:
                // Each target logs to both analytics calls before navigating.
                LastFMApplication.flurryEvent("scrobbles", "select scrobble", null);
                LastFMApplication.omnitureTrackAction("trackClick", "scrobbles|select scrobble", "scrobbles");

                // Takes the clicked view's parent as the row carrying the ViewHolder tag, so the
                // content area must sit directly under the row root.
                View parentView = (View) v.getParent();
                ViewHolder holder = (ViewHolder) parentView.getTag();

                Track t = tracks.get(holder.position);
                String url = t.getUrl();
                if (url != null) {
                    if (!url.startsWith("https://") && !url.startsWith("http://"))
                        url = "http://" + url;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(browserIntent);
                }
                break;
            case R.id.tvSeeMore:
                LastFMApplication.flurryEvent("scrobbles", "see more", null);
                LastFMApplication.omnitureTrackAction("trackClick", "scrobbles|more", "scrobbles");
                // The history URL comes from a string resource formatted with the current
                // session's user name.
                String urlSeeMore = mContext.getResources().getString(R.string.url_see_more_scrobbles,
                        LastFMApplication.getInstance().session.getName());
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSeeMore));
                mContext.startActivity(browserIntent);
                break;
            }
        }
    }
}
