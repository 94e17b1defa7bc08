/*
 * Backs a navigation drawer list with one row per entry of a screen-name string array, each paired
 * with an icon, plus a non-selectable header showing the user's name, scrobble count, avatar and
 * the first top artist's image. The constructor fills the header from cached responses under
 * "userinfo" and "tar_7d", so it renders before any network call. updateUserData and
 * updateTopArtistData fetch fresh data on background tasks. These tasks overwrite the shared mUser
 * and topArtistsArr fields, save them under the same cache keys, and rerun loadAva or
 * loadTopArtistPhoto on the UI thread. Images arrive later through CacheManager callbacks that
 * write into the header views.
 */
package fm.last.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.last.android.AndroidLastFmServerFactory;
import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.cache.CacheManager;
import fm.last.android.cache.CallBack;
import fm.last.android.ui.view.CircularImageView;
import fm.last.android.utils.AsyncTaskEx;
import fm.last.api.Artist;
import fm.last.api.ImageUrl;
import fm.last.api.LastFmServer;
import fm.last.api.Session;
import fm.last.api.User;
import fm.last.api.WSError;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MenuAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    /**
     * Row labels; getCount returns this array's length, so it alone decides how many rows exist
     * and extra icons are ignored.
     */
    private String[] screens;
    private ArrayList<Integer> icons = new ArrayList<Integer>();

    private Header header;
    private View headerView;
    /**
     * Period names for the top artists request; only the entry at currentPeriod is ever read.
     */
    private String[] periodsTopArtists = new String[] { "7day", "1month", "3month", "12month" };
    /**
     * Only assigned here, so every request in this class asks for "7day".
     */
    private int currentPeriod = 0;
    /**
     * Written by LoadUserTask on a background thread and read on the UI thread; null until the
     * cache or server supplies a user, and the header keeps its layout defaults meanwhile.
     */
    private User mUser = null;
    /**
     * Cached or fetched top artists; only element 0 is displayed, as the header image.
     */
    private Artist[] topArtistsArr = null;

    public MenuAdapter(Context context, ListView listView) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the list for layout params but not attached, because addHeaderView
        // attaches it; passing false as isSelectable keeps the header from being chosen, and the
        // header shifts ListView positions one past adapter positions.
        headerView = inflater.inflate(R.layout.lv_header_menu, listView, false);
        listView.addHeaderView(headerView, null, false);

        screens = context.getResources().getStringArray(R.array.screen_array);

        // Icon ids are read by index so icon i pairs with screens[i]; a missing entry yields 0,
        // and recycle releases the typed array once the ids are copied.
        TypedArray iconsTypedArr = context.getResources().obtainTypedArray(R.array.icons_screen_array);

        for (int i = 0; i < iconsTypedArr.length(); i++) {
            icons.add(iconsTypedArr.getResourceId(i, 0));
        }
        iconsTypedArr.recycle();

        // Must be built before loadAva and loadTopArtistPhoto, which write into its views.
        header = new Header(headerView);

        // Any cache failure is swallowed so the adapter still builds; if the user read throws, the
        // artists read is skipped and both fields stay null.
        try {
            mUser = (User) CacheManager.getInstance().loadResponse("userinfo");
            topArtistsArr = (Artist[]) CacheManager.getInstance().loadResponse("tar_7d");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both loaders tolerate null fields, so an empty cache just leaves the default images.
        loadAva();
        loadTopArtistPhoto();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: a new row caches its children in its tag and a recycled row reuses
        // them, so every visibility set below must be reset per position because a recycled row
        // keeps the last row's state.
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_drawer_menu, parent, false);

            holder = new ViewHolder();

            holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.tvScreenName = (TextView) convertView.findViewById(R.id.tvScreenName);
            holder.vDivider = convertView.findViewById(R.id.vDivider);
            holder.rlRow = (RelativeLayout) convertView.findViewById(R.id.rlRow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;

        // Bounds checks make a shorter labels or icons array skip the set instead of throwing.
        if (screens != null && screens.length > position) {
            holder.tvScreenName.setText(screens[position]);
        }

        if (icons != null && icons.size() > position) {
            holder.ivIcon.setBackgroundResource(icons.get(position));
        }

        // Position 5 renders only as a divider; making its view clickable lets it consume the
        // touch, so the ListView's item click does not fire for it.
        if (position == 5) {
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.rlRow.setVisibility(View.GONE);
            convertView.setClickable(true);
        } else {
            // Every other row restores both views, since a recycled divider row would otherwise
            // stay hidden.
            holder.vDivider.setVisibility(View.GONE);
            holder.rlRow.setVisibility(View.VISIBLE);
            convertView.setClickable(false);
        }

        // hide both divider and row at position 4
        if (position == 4) {
            holder.vDivider.setVisibility(View.GONE);
            holder.rlRow.setVisibility(View.GONE);
        }

        return convertView;
    }

    public int getCount() {
        return screens == null ? 0 : screens.length;
    }

    public Object getItem(int position) {
        // Rows carry no data object; callers work from the position, which getItemId returns
        // unchanged.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Per-row cache of child views, stored as the row's tag.
     */
    static class ViewHolder {
        ImageView ivIcon;
        TextView tvScreenName;
        View vDivider;
        RelativeLayout rlRow;
        int position;
    }

    /**
     * Inner class for navigation drawer header holder.
     *
     */
    private class Header {

        private CircularImageView ciUserPhoto;
        private TextView tvUserName, tvScrobbleCount;
        private ImageView ivTopArtist;
        private LinearLayout llAccount;

        public Header(View root) {
            ciUserPhoto = (CircularImageView) root.findViewById(R.id.ivAvatar);
            tvUserName = (TextView) root.findViewById(R.id.tvUserName);
            tvScrobbleCount = (TextView) root.findViewById(R.id.tvScrobbleCount);
            ivTopArtist = (ImageView) root.findViewById(R.id.ivTopArtist);
            llAccount = (LinearLayout) root.findViewById(R.id.llAccount);
            llAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUser != null) {
                        String url = mUser.getUrl();
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + url;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(browserIntent);
                    }
                }
            });
        }
    }

    /**
     * Load users information and cover.
     */
    private void loadAva() {
        // Missing name or playcount leaves that view as it was; a playcount that is not an integer
        // is logged and skipped.
        if (mUser != null) {
            if (mUser.getName() != null)
                header.tvUserName.setText(mUser.getName());
            if (mUser.getPlaycount() != null) {
                try {
                    int count = Integer.valueOf(mUser.getPlaycount());
                    int resIdScrobbleString;
                    // Exactly 1 picks the singular string, anything else, including 0, the plural;
                    // US grouping formats 12345 as "12,345".
                    if (count == 1) {
                        resIdScrobbleString = R.string.count_scrobble;
                    } else {
                        resIdScrobbleString = R.string.count_scrobbles;
                    }
                    header.tvScrobbleCount.setText(mContext.getResources().getString(resIdScrobbleString,
                            NumberFormat.getNumberInstance(Locale.US).format(count)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Reset to the default avatar first, so a pending or failed download leaves the
            // default rather than an earlier photo.
            header.ciUserPhoto.setImageResource(R.drawable.default_user_light_64dp);
            ImageUrl[] images = mUser.getImages();
            String imageUrl = null;
            if (images != null) {
                imageUrl = CacheManager.getImageUrlBySize("large", images);
            }
            if (imageUrl != null)
                CacheManager.getInstance().getImage(imageUrl, false, new CallBack<Bitmap, String>() {
                    @Override
                    public void onException(Exception exception) {
                        Log.w(TAG, "Cannot load image for users ava, exception " + exception.getMessage());
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onComplete(Bitmap response) {
                        if (response != null) {
                            header.ciUserPhoto.setImageBitmap(response);
                        }
                    }
                });
        }
    }

    /**
     * Load image of first top artist.
     */
    private void loadTopArtistPhoto() {
        // Default set first so an empty list, missing images or a failed download all leave the
        // placeholder.
        header.ivTopArtist.setImageResource(R.drawable.default_nav);
        if (topArtistsArr != null && topArtistsArr.length > 0) {
            ImageUrl[] images = topArtistsArr[0].getImages();
            String imageUrl = null;
            if (images != null) {
                imageUrl = CacheManager.getImageUrlBySize("extralarge", images);
            }
            if (imageUrl != null) {
                CacheManager.getInstance().getImage(imageUrl, false, new CallBack<Bitmap, String>() {
                    @Override
                    public void onComplete(Bitmap response) {
                        if (response != null)
                            header.ivTopArtist.setImageBitmap(response);
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onException(Exception exception) {
                        Log.w(TAG, "Cannot load image for top artist, exception " + exception.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Update top artists w/ user params.
     */
    public void updateTopArtistData() {
        // Does nothing without a session user name, since the request is per user.
        Session session = LastFMApplication.getInstance().session;
        if (session != null && session.getName() != null) {

            TopArtistTask asyncTask = new TopArtistTask();
            asyncTask.execute(session.getName());
        }
    }

    /**
     * Fetches up to 20 top artists for the named user; doInBackground writes straight into the
     * shared topArtistsArr, and onPostExecute tests that field, not its result argument, before
     * caching and redrawing on the UI thread.
     */
    private class TopArtistTask extends AsyncTask<String, Void, Artist[]> {
        @Override
        protected Artist[] doInBackground(String... params) {
            Artist[] artists = null;
            LastFmServer server = AndroidLastFmServerFactory.getServer();
            try {
                topArtistsArr = server.getUserTopArtists(params[0], periodsTopArtists[currentPeriod], 20);
            } catch (WSError e) {
                return artists;
            } catch (Exception e) {
                return artists;
            }

            return topArtistsArr;
        }

        @Override
        protected void onPostExecute(Artist[] result) {
            if (topArtistsArr != null) {
                // Saved under the key the constructor reads, so the next adapter starts from this
                // data.
                CacheManager.getInstance().saveResponse("tar_7d", topArtistsArr);
                loadTopArtistPhoto();
            }
        }
    }

    /**
     * Update user data (name, photo, scrobbles count).
     */
    public void updateUserData() {
        Session session = LastFMApplication.getInstance().session;
        if (session != null && session.getName() != null) {

            LoadUserTask asyncTask = new LoadUserTask();
            asyncTask.execute(session.getName());
        }
    }

    /**
     * Returns whether getUserInfo completed without throwing; the fetched user is written into
     * mUser on the background thread.
     */
    private class LoadUserTask extends AsyncTaskEx<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            LastFmServer server = AndroidLastFmServerFactory.getServer();
            try {
                mUser = server.getUserInfo(params[0], null);
            } catch (WSError e) {
                return false;
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success: cache the user for the next start, redraw the header, then store the
            // subscriber flag.
            if (result && mUser != null) {
                CacheManager.getInstance().saveResponse("userinfo", mUser);
                loadAva();

                String premium = mUser.getSubscriber();
                boolean isPremium = false;
                // Subscriber value "1" maps to premium true; any other value leaves it false.
                if (premium.equals("1")) {
                    isPremium = true;
                }
                // Opened with MODE_MULTI_PROCESS so other processes reload the file when they open
                // it; apply writes to disk asynchronously.
                SharedPreferences prefs = mContext.getSharedPreferences("SettingsPref", Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("premium", isPremium);
                editor.apply();
            }
        }
    }
}
