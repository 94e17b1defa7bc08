/*
 * Shows the user's top tracks for one period in a ListView: artist, title, play count, album art
 * and a love checkbox per row, with taps opening web pages. The constructor styles the
 * swipe-refresh view, wires it to loadData(false) and then calls loadData. loadData either runs
 * LoadTopTracksTask or reads the tracks cached under the period's cache name; the task fetches 40
 * tracks for the period and caches them under that name. getView binds rows through ViewHolder,
 * loads album art asynchronously through CacheManager and shows the see-more link only on the last
 * row. One shared click listener finds each row's item through its ViewHolder and, for love
 * toggles, runs LoveStatusTasck or UnLoveStatusTasck, updating the track's loved flag on
 * completion.
 */
package fm.last.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fm.last.android.AndroidLastFmServerFactory;
import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.analytics.AnalyticsEvent;
import fm.last.android.analytics.AnalyticsHandler;
import fm.last.android.cache.CacheManager;
import fm.last.android.cache.CallBack;
import fm.last.android.utils.AsyncTaskResult;
import fm.last.android.utils.LoveStatusTasck;
import fm.last.android.utils.MessageTools;
import fm.last.android.utils.Period;
import fm.last.android.utils.UnLoveStatusTasck;
import fm.last.android.utils.extensions.UriExtensionsKt;
import fm.last.api.ImageUrl;
import fm.last.api.TrackOld;
import fm.last.api.WSError;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class TopTracksAdapter extends BaseAdapter {
    /**
     * Used as the log tag when album art fails to load.
     */
    private final String TAG=getClass().getSimpleName();
	private Context mContext;
	/**
	 * A single instance serves every row; it tells clicks apart by view id and finds the item
	 * through the row's ViewHolder.position.
	 */
	private OnClassClickListener classClickListener=new OnClassClickListener();
	/**
	 * Stays null until a cache read or a task result sets it; getCount treats null as 0 rows.
	 */
	private ArrayList<TrackOld> listTopTracks;
	private Period mPeriod;
	private FrameLayout mEmpty;
	private ListView mListView;
	private Toolbar mToolBar;
	private SwipeRefreshLayout mSwipeRefresh;
	private Lazy<AnalyticsHandler> analytics = KoinJavaComponent.inject(AnalyticsHandler.class);

	public TopTracksAdapter(Context context, Period period, ListView listview, SwipeRefreshLayout swipeRefresh,
            Toolbar toolBar, FrameLayout emptyContent, boolean fromCache) {
		mContext = context;
		mPeriod = period;
		mSwipeRefresh= swipeRefresh;
		mEmpty = emptyContent;
		mListView=listview;
		mToolBar=toolBar;
       	mSwipeRefresh.setColorSchemeResources(R.color.bg_actionbar_red);
		// The spinner's end offset is 64dp converted to pixels, for example 128 px at a display
		// density of 2.0.
		mSwipeRefresh.setProgressViewOffset(false, 0, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, mContext.getResources()
						.getDisplayMetrics()));
 		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull always takes the network path, so when offline it shows the no-internet
				// message and falls back to the cache.
				loadData(false);
			}
		});
		loadData(fromCache);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only newly inflated rows get the shared listener and a ViewHolder. Recycled rows reuse
		// the holder from their tag, so listeners are not attached again.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.lv_top_tracks, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.ivAlbum = convertView.findViewById(R.id.ivAlbum);
			viewHolder.tvArtist = convertView.findViewById(R.id.tvArtist);
			viewHolder.tvTrack = convertView.findViewById(R.id.tvTrack);
			viewHolder.tvScrobbles = convertView.findViewById(R.id.tvScrobbleNumbner);
			viewHolder.cbLikeView=convertView.findViewById(R.id.cbLikeView);
			viewHolder.tvSeeMore = convertView.findViewById(R.id.tvSeeMore);
			viewHolder.cbLikeView.setOnClickListener(classClickListener);
			viewHolder.tvSeeMore.setOnClickListener(classClickListener);
 			convertView.findViewById(R.id.llContentArea).setOnClickListener(classClickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Updated on every bind, so a click on a recycled row resolves to the item the row now
		// shows.
		viewHolder.position=position;

		TrackOld track = listTopTracks.get(position);
		if (track!=null) {
			viewHolder.tvArtist.setText(track.getArtist().getName());
			viewHolder.tvTrack.setText(track.getName());
			viewHolder.cbLikeView.setChecked(track.isLoved());
			// The checkbox tag holds the bound position; love callbacks compare against it to
			// decide whether the view still shows their item.
			viewHolder.cbLikeView.setTag(Integer.valueOf(position));
 			// A recycled row's checkbox may have been left disabled by a pending love task on an
 			// earlier item, so it is enabled again here.
 			viewHolder.cbLikeView.setEnabled(true);
			try {
				int numberScrobbles = Integer.valueOf(track.getPlaycount());
 				int resIdScrobbleString=numberScrobbles == 1 ? R.string.count_scrobble : R.string.count_scrobbles;
				// Exactly 1 uses the singular string. The count is formatted with US grouping, so
				// 12345 becomes "12,345".
				viewHolder.tvScrobbles.setText(mContext.getResources().getString(resIdScrobbleString,NumberFormat.getNumberInstance(Locale.US).format(numberScrobbles)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				// A missing or non-numeric count clears the text, so a recycled row does not keep
				// another track's count.
				viewHolder.tvScrobbles.setText("");
			}
			viewHolder.ivAlbum.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
			// The placeholder is set before the async load, so a recycled row does not keep
			// showing the previous track's art.
			viewHolder.ivAlbum.setImageResource(R.drawable.default_album_dark_40dp);
			final WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(viewHolder.ivAlbum);
			final int tagPos=position;
			// The image tag records which position this load is for; onComplete compares it with
			// tagPos before drawing.
			viewHolder.ivAlbum.setTag(Integer.valueOf(tagPos));
			
			ImageUrl[] listImage =track.getImages();
			String url=null;
			// Uses the medium-size image URL. With no images or no matching URL, no load starts
			// and the placeholder stays.
			if (listImage!=null) url=CacheManager.getImageUrlBySize("medium", listImage);
			if(url!=null) {
  				CacheManager.getInstance(mContext.getApplicationContext()).getImage(url,true,new CallBack<Bitmap, String>() {
					@Override
					public void onException(Exception e) {
                        Log.w(TAG, "Cannot load image. exception "+e.getMessage());
					}

					@Override
					public void onError(String error) {
					}

					@Override
					public void onComplete(Bitmap bitmap) {
						// The weak reference keeps the callback from holding the ImageView. A
						// bitmap is drawn only if the view is still tagged with this position: a
						// row bound to 3 and then rebound to 10 drops the bitmap for 3.
						if (imageViewReference!=null) {
							if (bitmap!=null) {
								ImageView ivAlbum =imageViewReference.get();
								if (ivAlbum!=null) {
									if (((Integer)ivAlbum.getTag()).intValue()==tagPos) { //for race condition
										ivAlbum.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
										ivAlbum.setImageBitmap(bitmap);
									}
                               }
							}
						}
					}
				});	
			}
 			// The see-more link appears only on the final row, for example position 39 of 40
 			// tracks.
 			final int countItems=listTopTracks.size(); 
			if (position==countItems-1)
			   viewHolder.tvSeeMore.setVisibility(View.VISIBLE);
			else
	   		   viewHolder.tvSeeMore.setVisibility(View.GONE);
		}
 		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		if (listTopTracks==null) return 0;
		return listTopTracks.size();
	}

	@Override
	public Object getItem(int position) {
		return listTopTracks.get(position);
	}

	private void showEmptyContent(boolean isEmpty) {
		if (isEmpty)
			mEmpty.setVisibility(View.VISIBLE);
		else
			mEmpty.setVisibility(View.GONE);
	}
	
	private void loadData(boolean fromCache) {
		// A fromCache value of true always reads the cache with no message; false fetches when
		// connected, and otherwise shows the no-internet message and reads the cache.
		if (LastFMApplication.getInstance().isNetworkConnected()&& ! fromCache){
			new LoadTopTracksTask().execute();
		}else {
			if (!fromCache) MessageTools.showMessageNoInternet(mContext);
			// No task runs on this path, so the spinner has to be stopped here.
			mSwipeRefresh.setRefreshing(false);
			loadCacheData();
		}
	}
	
	/**
	 * A failed or null cache read leaves the list and the empty view unchanged; an empty array
	 * shows the empty view.
	 */
	private void loadCacheData() {
		TrackOld[] listobjects=null;
		try {
 			CacheManager cacheManager = CacheManager.getInstance(mContext.getApplicationContext());
			listobjects = (TrackOld[])cacheManager.loadResponse(mPeriod.getCacheName());
		} catch (Exception e) {
 			e.printStackTrace();
		}
		if (listobjects!=null){
			listTopTracks = new ArrayList<TrackOld>(Arrays.asList(listobjects));
            if (listTopTracks != null && listTopTracks.size() != 0) {
            	notifyDataSetChanged();
				showEmptyContent(false);
			}else {
				notifyDataSetChanged();
				showEmptyContent(true);
			}
		 }
	}
	
	private class LoadTopTracksTask extends AsyncTask<Void, Void, AsyncTaskResult<ArrayList<TrackOld>>> {
		@Override
		protected void onPreExecute() {
			mSwipeRefresh.setRefreshing(true);
			showEmptyContent(false);
		}

		@Override
		public AsyncTaskResult<ArrayList<TrackOld>> doInBackground(Void... params) {
			try	{
 				// The request asks for 40 tracks for the session user, using the period's request
 				// name.
 				TrackOld[] listobjects = AndroidLastFmServerFactory.getServer().getUserTopTracks(LastFMApplication.getInstance().session.getName(), mPeriod.getRequestName(), 40);
 				// The adapter's list is only replaced in onPostExecute, on the UI thread.
 				ArrayList<TrackOld> tracks = listTopTracks;
 				// A null reply keeps the current list and leaves the cache unchanged.
 				if (listobjects!=null) {
 					tracks = new ArrayList<TrackOld>(Arrays.asList(listobjects));
					CacheManager cacheManager = CacheManager.getInstance(mContext.getApplicationContext());
					cacheManager.saveResponse(mPeriod.getCacheName(),tracks.toArray(new TrackOld[tracks.size()]));
				}
				return new AsyncTaskResult<ArrayList<TrackOld>>(tracks);
			} catch (WSError e) {
				return new AsyncTaskResult<ArrayList<TrackOld>>(e);
			} catch (Exception e) {
				return new AsyncTaskResult<ArrayList<TrackOld>>(e);
			}
		}

		@Override
		public void onPostExecute(AsyncTaskResult<ArrayList<TrackOld>> result) {
			// getError is checked before getWSError. Errors or cancellation leave the list and the
			// empty view as they were, and the spinner stops in every branch.
			if (result.getError() != null) {
				result.getError().printStackTrace();
				MessageTools.showDialogServerErr(mContext);
			} else if (result.getWSError() != null) {
				result.getWSError().printStackTrace();
				MessageTools.showAlertDialog(mContext, 0,
						result.getWSError().getMessage());
			}else if( !isCancelled() ) {
				listTopTracks = result.getResult();
				if (listTopTracks == null || listTopTracks.size() == 0) {
					showEmptyContent(true);
				} else {
					// When the toolbar's y is not 0, the list scrolls by the toolbar's height with
					// a duration of 0.
					if (mToolBar.getY() != 0) {
						mListView.smoothScrollBy(mToolBar.getHeight(), 0);
					}
					showEmptyContent(false);
				}
				notifyDataSetChanged();
			}
			mSwipeRefresh.setRefreshing(false);
		}
	};
	
	/**
	 * Holds a row's looked-up child views so recycled rows skip findViewById; position is the list
	 * index currently bound to the row.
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
	
     //Classes for callback  onClick
	
	private class OnClassClickListener implements View.OnClickListener{
		 
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.cbLikeView) {
                // Only a CompoundButton carries the checked state that likeClick reads, so other
                // views with this id are ignored.
                if (!(v instanceof CompoundButton))	return;
                likeClick((CompoundButton)v);
			} else if (id == R.id.llContentArea) {
				analytics.getValue().sendAction(new AnalyticsEvent.SelectClickAction(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_TRACKS));
				// The content area's parent is the row root, whose tag is the ViewHolder set in
				// getView.
				View row=(View)v.getParent();
				ViewHolder viewHolder=(ViewHolder)row.getTag();
				String url = listTopTracks.get(viewHolder.position).getUrl();
    			if (url==null) return;
    	        if (!url.startsWith("https://") && !url.startsWith("http://")){
    	            url = "http://" + url;
				}
				Intent myIntent = new Intent(Intent.ACTION_VIEW, UriExtensionsKt.appendNonoptConsentParam(Uri.parse(url)));
 				mContext.startActivity(myIntent);
			} else if (id == R.id.tvSeeMore) {
				analytics.getValue().sendAction(new AnalyticsEvent.SeeMoreAction(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_TRACKS));
				// The see-more address is filled with the session user name and the period's
				// see-more name.
				String url=mContext.getResources().getString(R.string.url_see_more_tracks,LastFMApplication.getInstance().session.getName(),mPeriod.getSeeMoreName());
		 		Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		 	    mContext.startActivity(myIntent);
			}
		}
		
        //Methods for the callback 
		private void likeClick(final CompoundButton compoundButton) {
			// The checkbox sits two levels below the row root that carries the ViewHolder.
			View row=( View ) compoundButton.getParent().getParent();
			final ViewHolder viewHolder=(ViewHolder)row.getTag();
			int posItem=viewHolder.position;
 			String artistName=listTopTracks.get(posItem).getArtist().getName();
			String trackName=listTopTracks.get(posItem).getName();
			// The checkbox stays disabled until the task calls back or the offline branch reverts
			// it, so repeated taps cannot start parallel tasks.
			compoundButton.setEnabled(false);
			// By the time onClick runs, isChecked already holds the new state: checked asks to
			// love the track, unchecked asks to unlove it.
			if (compoundButton.isChecked()) {
				if (LastFMApplication.getInstance().isNetworkConnected()) {
					new LoveStatusTasck(compoundButton, viewHolder.position, artistName,trackName, new LoveStatusTasck.CallBackStatus() {
						@Override
						public void onException(View view, int position, Exception cause) {
							// The checkbox is reverted only if the view still shows the same
							// position; it is re-enabled either way.
							if (position == ((Integer) view.getTag()).intValue()) {
								((CompoundButton) view).setChecked(false);
							}
							view.setEnabled(true);
						}

						@Override
						public void onComplete(View view, int currentPosition) {
							analytics.getValue().sendAction(AnalyticsEvent.LoveAction.INSTANCE);
							if (currentPosition == ((Integer) view.getTag()).intValue()) {
								((CompoundButton) view).setChecked(true);
							}
 							view.setEnabled(true);
							// The model is updated even if the row was recycled, so the next bind
							// shows the loved state from the track.
							listTopTracks.get(currentPosition).setLove(true);
						}
					}).execute();
				} else {
					// When offline, the toggle is undone and the checkbox re-enabled without
					// starting a task.
					compoundButton.setChecked(false);
					compoundButton.setEnabled(true);

				}
			} else {
				if (LastFMApplication.getInstance().isNetworkConnected()) {
					new UnLoveStatusTasck(compoundButton, viewHolder.position,artistName, trackName, new UnLoveStatusTasck.CallBackStatus() {

						@Override
						public void onException(View view, int position,Exception cause) {
							if (position == ((Integer) view.getTag()).intValue()) ((CompoundButton) view).setChecked(true);
 							view.setEnabled(true);
						}

						@Override
						public void onComplete(View view, int currentPosition) {
							 if (currentPosition == ((Integer) view.getTag()).intValue()) {
							    ((CompoundButton) view).setChecked(false);
							 }
 							view.setEnabled(true);
  							listTopTracks.get(currentPosition).setLove(false);
						}
					}).execute();
				} else {
					compoundButton.setChecked(true);
					compoundButton.setEnabled(true);
				}
			}
		}
	};
}
