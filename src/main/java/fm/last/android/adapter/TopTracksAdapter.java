/*
 * Fills a ListView with the signed-in user's top tracks for one period, taken from the server or
 * from a local cache. The constructor wires swipe-to-refresh and starts the first load; loadData
 * either runs LoadTopTracksTask, which also writes the cache, or reads the cache through
 * loadCacheData. Both paths replace listTopTracks, call notifyDataSetChanged and toggle the empty
 * view. getView binds recycled rows through ViewHolder and loads album art asynchronously. One
 * shared click listener opens a track, loves or unloves it, or opens the see-more page, finding
 * the track through ViewHolder.position.
 */
package fm.last.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fm.last.android.AndroidLastFmServerFactory;
import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.cache.CacheManager;
import fm.last.android.cache.CallBack;
import fm.last.android.utils.AsyncTaskResult;
import fm.last.android.utils.LoveStatusTasck;
import fm.last.android.utils.MessageTools;
import fm.last.android.utils.Period;
import fm.last.android.utils.UnLoveStatusTasck;
import fm.last.api.ImageUrl;
import fm.last.api.LastFmServer;
import fm.last.api.Session;
import fm.last.api.Track;
import fm.last.api.WSError;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class TopTracksAdapter extends BaseAdapter {
	private final String TAG = getClass().getSimpleName();
	private Context mContext;
	/**
	 * Stays null until a load succeeds; getCount reports 0 in that state.
	 */
	private ArrayList<Track> listTopTracks;
	/**
	 * A single instance serves every row, so it cannot capture a track and must resolve it from
	 * the clicked row's ViewHolder.
	 */
	private OnClassClickListener classClickListener = new OnClassClickListener();
	private Period mPeriod;
	private SwipeRefreshLayout mSwipeRefresh;
	private FrameLayout mEmpty;
	private ListView mListView;
	private Toolbar mToolBar;

	/**
	 * With fromCache true only the cache is read and no no-internet message is shown; otherwise
	 * the server is asked when connected.
	 */
	public TopTracksAdapter(Context context, Period period,  ListView listView, SwipeRefreshLayout swipeRefresh, Toolbar toolBar, FrameLayout empty,boolean fromCache) {
		mContext = context;
		mPeriod = period;
		mSwipeRefresh = swipeRefresh;
		mEmpty = empty;
		mListView = listView;
		mToolBar = toolBar;
		mSwipeRefresh.setColorSchemeResources(R.color.bg_actionbar_red);
		// The spinner's resting end sits 64dp down, converted to pixels for the screen density; at
		// density 3.0 that is 192 px.
		mSwipeRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, mContext.getResources().getDisplayMetrics()));
		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull always asks for fresh data; when offline this shows the no-internet
				// message and falls back to the cache.
				loadData(false);

			}
		});
		loadData(fromCache);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View row = convertView;

		// Only new rows are inflated and looked up; recycled rows reuse the holder stored in their
		// tag.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.lv_top_tracks, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.ivAlbum = (ImageView) row.findViewById(R.id.ivAlbum);
			viewHolder.tvArtist = (TextView) row.findViewById(R.id.tvArtist);
			viewHolder.tvTrack = (TextView) row.findViewById(R.id.tvTrack);
			viewHolder.tvScrobbles = (TextView) row.findViewById(R.id.tvScrobblesCount);
			viewHolder.cbLikeView = (CheckBox) row.findViewById(R.id.cbLikeView);
			viewHolder.tvSeeMore = (TextView) row.findViewById(R.id.tvSeeMore);

			viewHolder.cbLikeView.setOnClickListener(classClickListener);
			viewHolder.tvSeeMore.setOnClickListener(classClickListener);

			View contentArea = row.findViewById(R.id.llContentArea);
			contentArea.setOnClickListener(classClickListener);

			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}
		// Rewritten on every bind because a recycled row's holder may still hold another position,
		// and the click handlers read it.
		viewHolder.position = position;

		Track track = listTopTracks.get(position);
		if (track != null) {
			viewHolder.tvArtist.setText(track.getArtist().getName());
			viewHolder.tvTrack.setText(track.getName());
			viewHolder.cbLikeView.setChecked(track.isLoved());
			// The love callbacks compare this tag with the position they were started for.
			viewHolder.cbLikeView.setTag(position);
			// A recycled checkbox may still be disabled by a pending love request from the row it
			// showed before.
			viewHolder.cbLikeView.setEnabled(true);
			try {
				// A playcount that is not a number clears the scrobble text, so a recycled row does
				// not keep another track's count.
				int count = Integer.valueOf(track.getPlaycount());
				int resIdScrobbleString;

				// Only a count of exactly 1 takes the singular string; 0 and larger counts take
				// the plural one.
				if (count == 1) {
					resIdScrobbleString = R.string.count_scrobble;
				} else {
					resIdScrobbleString = R.string.count_scrobbles;
				}
				// Grouping follows US formatting whatever the device locale, so 12345 shows as
				// "12,345".
				viewHolder.tvScrobbles.setText(mContext.getResources().getString(resIdScrobbleString, NumberFormat.getNumberInstance(Locale.US).format(count)));
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
				viewHolder.tvScrobbles.setText("");
			}
			viewHolder.ivAlbum.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
			// The placeholder is shown first so a recycled row does not keep the previous track's
			// art while the new image loads.
			viewHolder.ivAlbum.setImageResource(R.drawable.default_album_dark_40dp);

			// A weak reference keeps a pending image callback from holding the row's ImageView
			// alive.
			final WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(viewHolder.ivAlbum);

			// the tag lets the callback detect that the view was recycled for another row
			final int tagPos = position;
			viewHolder.ivAlbum.setTag(tagPos);
			ImageUrl[] images = track.getImages();
			
			String imageUrl = null;
			// When no URL is found, no request is made and the placeholder stays.
			if (images != null) imageUrl = CacheManager.getImageUrlBySize("medium", images);
			if (imageUrl != null) {
				CacheManager.getInstance().getImage(imageUrl, true, new CallBack<Bitmap, String>() {

					@Override
					public void onException(Exception exception) {
						Log.w(TAG, "Cannot load image. exception "+exception.getMessage());
					}
					
					@Override
					public void onError(String response) {}
					
					@Override
					public void onComplete(Bitmap response) {
						if (imageViewReference != null) {
							if (response != null) {
								ImageView imageView = imageViewReference.get();
								if (imageView != null) {
									// The bitmap is applied only if the view is still tagged with
									// the position captured at request time; a row bound at 3 and
									// then rebound at 17 ignores the late image for 3.
									int pos = (Integer) imageView.getTag();
									if (pos == tagPos) {
										imageView.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
										imageView.setImageBitmap(response);
									}
								}
							}
						}
		
					}
				});
			}
			// Only the last row shows the see-more link; every other row hides it, since recycled
			// rows may have shown it.
			if (position == (listTopTracks.size() - 1)) {
				viewHolder.tvSeeMore.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvSeeMore.setVisibility(View.GONE);
			}
		}

		return row;
	}

	@Override
	public int getCount() {
		return listTopTracks == null ? 0 : listTopTracks.size();
	}

	@Override
	public Object getItem(int position) {
		return listTopTracks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is replaced.
		return position;
	}

	/**
	 * Fetches up to 40 top tracks for the session user and the adapter's period, and saves them to
	 * the cache on success.
	 */
	private class LoadTopTracksTask extends AsyncTask<Void, Void, AsyncTaskResult<ArrayList<Track>>> {

		@Override
		protected void onPreExecute() {
			// The spinner shows and the empty view hides while the request runs.
			mSwipeRefresh.setRefreshing(true);
			showEmptyContent(false);
		}

		@Override
		public AsyncTaskResult<ArrayList<Track>> doInBackground(Void... noargs) {
			try {
				LastFmServer server = AndroidLastFmServerFactory.getServer();
				Session session = LastFMApplication.getInstance().session;
				Track[] topTracks = server.getUserTopTracks(session.getName(), mPeriod.getRequestName(), 40);
				// The adapter's list is only replaced in onPostExecute, on the UI thread; when the
				// server returns null, the result carries whichever list the adapter already held,
				// so its rows stay as they were.
				ArrayList<Track> tracks = listTopTracks;
				if (topTracks != null) {
					tracks = new ArrayList<Track>(Arrays.asList(topTracks));
					// Saved under the period's cache name, the same key loadCacheData reads.
					CacheManager.getInstance().saveResponse(mPeriod.getCacheName(), tracks.toArray(new Track[tracks.size()]));
				}
				return new AsyncTaskResult<ArrayList<Track>>(tracks);
			} catch (WSError e) {
				return new AsyncTaskResult<ArrayList<Track>>(e);
			} catch (Exception e) {
				return new AsyncTaskResult<ArrayList<Track>>(e);
			}
		}

		@Override
		public void onPostExecute(AsyncTaskResult<ArrayList<Track>> result) {
			
			// On either kind of error the current list stays as it is and a server-error dialog is
			// shown.
			if (result.getError() != null) {
				result.getError().printStackTrace();
				MessageTools.showDialogServerErr(mContext);
			} else if (result.getWSError() != null) {
				result.getWSError().printStackTrace();
				MessageTools.showDialogServerErr(mContext);
			} else {
				if (!isCancelled()) {
					listTopTracks = result.getResult();
					if (listTopTracks == null || listTopTracks.size() == 0) {
						showEmptyContent(true);
					} else {
						// When the toolbar is not at y 0, the list scrolls by the toolbar's height
						// before showing the new rows.
						if (mToolBar.getY() != 0) {
							mListView.smoothScrollBy(mToolBar.getHeight(), 0);
						}
						showEmptyContent(false);
					}
					notifyDataSetChanged();
				}
			}
			// Reached on success and on error alike, so the spinner always stops once a result
			// arrives.
			mSwipeRefresh.setRefreshing(false);

		}

	}

	private void showEmptyContent(boolean isEmpty) {
		if (isEmpty) {
			mEmpty.setVisibility(View.VISIBLE);
		} else {
			mEmpty.setVisibility(View.GONE);
		}
	}

	/**
	 * The network is used only when it is connected and the cache was not asked for; every other
	 * case reads the cache.
	 */
	private void loadData(boolean fromCache) {
		if (LastFMApplication.getInstance().isNetworkConnected() && !fromCache) {
			new LoadTopTracksTask().execute();
		} else {
			if (!fromCache) MessageTools.showMessageNoInternet(mContext);
			// A pull gesture may already have started the spinner, and no task will stop it on
			// this path.
			mSwipeRefresh.setRefreshing(false);
			loadCacheData();
		}
	}

	/**
	 * A failure while loading or casting the cached response is printed and treated as no cache,
	 * leaving the list and views as they were.
	 */
	private void loadCacheData() {
		Track[] topTracks=null;
		try {
			topTracks = (Track[]) CacheManager.getInstance().loadResponse(mPeriod.getCacheName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (topTracks != null) {
			listTopTracks = new ArrayList<Track>(Arrays.asList(topTracks));
			// An empty cached array shows the empty view and clears the rows.
			if (listTopTracks == null || listTopTracks.size() == 0) {
				notifyDataSetChanged();
				showEmptyContent(true);
			} else {
				notifyDataSetChanged();
				showEmptyContent(false);
			}
		}
	}

	private class OnClassClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llContentArea:
				LastFMApplication.flurryEvent("top tracks", "select", null);
				LastFMApplication.omnitureTrackAction("trackClick", "top tracks|select", "top tracks");
				// The content area's parent is the row view whose tag holds the ViewHolder.
				View parent = (View) v.getParent();
				ViewHolder holder = (ViewHolder) parent.getTag();
				String url = listTopTracks.get(holder.position).getUrl();
				if (url != null) {
					if (!url.startsWith("https://") && !url.startsWith("http://")){
					    url = "http://" + url;
					}

					Intent scrobbleIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					mContext.startActivity(scrobbleIntent);
				}
				break;
			case R.id.cbLikeView:
				if(v instanceof CompoundButton) likeClick((CompoundButton) v);
				break;
			case R.id.tvSeeMore:
				LastFMApplication.flurryEvent("top tracks", "see more", null);
				LastFMApplication.omnitureTrackAction("trackClick", "top tracks|more", "top tracks");
				// The page address is built from a string resource, using the user name and the
				// period's see-more name.
				String urlSeeMore = mContext.getResources().getString(R.string.url_see_more_tracks, LastFMApplication.getInstance().session.getName(), mPeriod.getSeeMoreName());
				Intent seeMoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSeeMore));
				mContext.startActivity(seeMoreIntent);

				break;
			default:
				break;
			}

		}

		/**
		 * The checkbox sits two levels below the row, so its grandparent carries the ViewHolder.
		 * By the time onClick runs, the click has already flipped the checked state, so checked
		 * means love and unchecked means unlove. The box stays disabled until a callback
		 * re-enables it, which blocks a second request for the same row.
		 */
		private void likeClick(CompoundButton buttonView) {
			ViewParent buttonParent = buttonView.getParent();
			View parent = (View) buttonParent.getParent();
			ViewHolder holder = (ViewHolder) parent.getTag();
			int pos = holder.position;
			String artistName = listTopTracks.get(pos).getArtist().getName();
			String trackName = listTopTracks.get(pos).getName();
			buttonView.setEnabled(false);
			if (buttonView.isChecked()) {
				if (LastFMApplication.getInstance().isNetworkConnected()) {
					new LoveStatusTasck(buttonView, pos, artistName, trackName, new LoveStatusTasck.CallBackStatus() {

						@Override
						public void onException(View callBackView, int callBackPos, Exception e) {
							// If the checkbox was recycled for another row, its checked state is
							// left alone, but it is always re-enabled.
							int pos = (Integer) callBackView.getTag();
							if (callBackPos == pos) {
								((CompoundButton) callBackView).setChecked(false);
							}
							callBackView.setEnabled(true);
						}

						@Override
						public void onComplete(View callBackView, int callBackPos) {
							LastFMApplication.omnitureTrackAction("trackClick", "top tracks|love", "top tracks");
							int pos = (Integer) callBackView.getTag();
							if (callBackPos == pos) {
								((CompoundButton) callBackView).setChecked(true);
							}
							callBackView.setEnabled(true);
							// The model is updated even when the view moved on, so the next bind
							// of this position shows it as loved.
							listTopTracks.get(callBackPos).setLove(true);

						}
					}).execute();
				} else {
					// When offline the flip is undone at once, with no request.
					buttonView.setChecked(false);
					buttonView.setEnabled(true);
				}
			} else {
				if (LastFMApplication.getInstance().isNetworkConnected()) {
					new UnLoveStatusTasck(buttonView, pos, artistName, trackName, new UnLoveStatusTasck.CallBackStatus() {

						@Override
						public void onException(View callBackView, int callBackPos, Exception e) {
							int pos = (Integer) callBackView.getTag();
							// A failed unlove restores the checked state on the same row.
							if (callBackPos == pos) {
								((CompoundButton) callBackView).setChecked(true);
							}
							callBackView.setEnabled(true);

						}

						@Override
						public void onComplete(View callBackView, int callBackPos) {
							int pos = (Integer) callBackView.getTag();
							if (callBackPos == pos) {
								((CompoundButton) callBackView).setChecked(false);
							}
							callBackView.setEnabled(true);
							// The model is cleared so later binds show the track as not loved.
							listTopTracks.get(callBackPos).setLove(false);
						}
					}).execute();
				} else {
					buttonView.setChecked(true);
					buttonView.setEnabled(true);
				}
			}

		}

	}

	/**
	 * Caches a row's views and the list position it was last bound to.
	 */
	static class ViewHolder {
		ImageView ivAlbum;
		TextView tvArtist;
		TextView tvTrack;
		TextView tvScrobbles;
		CheckBox cbLikeView;
		TextView tvSeeMore;
		int position;
	}

}
