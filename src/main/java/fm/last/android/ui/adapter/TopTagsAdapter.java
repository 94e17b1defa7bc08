/*
 * Shows the signed-in user's top tags in a grid and opens a tag's web page when a cell is tapped.
 * The constructor fills in the empty-state view, then calls loadData. loadData either starts
 * LoadTopTagsTask, when the network is up and fromCache is false, or reads the cached array stored
 * under the period's cache name. The task fetches 20 tags in the background and saves them under
 * that same cache key. On the UI thread it then replaces listTopTags, toggles the empty view and
 * stops the refresh spinner.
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
import fm.last.api.Tag;
import fm.last.api.WSError;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class TopTagsAdapter extends TopBaseAdapter {
	private Context mContext;
	private Period mPeriod;
	/**
	 * Stays null until a cache read or a task result sets it; getCount and setData treat null as
	 * having no rows.
	 */
	private ArrayList<Tag> listTopTags;
	private FrameLayout mEmpty;
	private Toolbar mToolBar;
	private SwipeRefreshLayout mSwipeRefresh;
	private GridViewHeaderFooter mGridView;
    private Lazy<AnalyticsHandler> analytics = KoinJavaComponent.inject(AnalyticsHandler.class);

	/**
	 * The empty-state icon and texts are set before loadData, because a synchronous cache read
	 * inside loadData may already make mEmpty visible.
	 */
	public TopTagsAdapter(Context ctx, Period period, GridViewHeaderFooter gridView, SwipeRefreshLayout swipeRefresh,
			Toolbar toolBar, FrameLayout emptyContent, boolean fromCache) {
		super(ctx, gridView, swipeRefresh);
		mContext=ctx;
		mSwipeRefresh = swipeRefresh;
		mPeriod = period;
		mGridView=gridView;
		mEmpty=emptyContent;
		mToolBar=toolBar;
		ImageView ivEmptyIcon=mEmpty.findViewById(R.id.ivEmptyIcon);
		TextView tvEmptyTitle=mEmpty.findViewById(R.id.tvEmptyTitle);
		TextView tvEmptyDetails=mEmpty.findViewById(R.id.tvEmptyDetails);
		ivEmptyIcon.setImageResource(R.drawable.ic_tag_white_96dp);
		tvEmptyTitle.setText(R.string.havent_top_tags);
		tvEmptyDetails.setText(R.string.havent_top_tags_details);	
		
		loadData(fromCache);
	}

	@Override
	public void setData(int position, ImageView ivBackground, TextView tvPrimary, TextView tvSecondary, TextView tvScrobbles) {
		if (listTopTags==null) return;
		Tag tag=listTopTags.get(position);
		if(tag!=null) {
			setText(tvPrimary,tag.getName());
			setText(tvSecondary,null);
			try {
				// The count arrives as a string. A non-numeric value is logged and tvScrobbles
				// is hidden, so a recycled cell does not keep another tag's count.
				int numberScrobbles = Integer.valueOf(tag.getTagcount());
				
 				// Exactly 1 picks the singular string, and any other value, including 0, picks the
 				// plural; the count fills both format arguments. For example, tagcount "1" gives
 				// count_scrobble, and "7" gives count_scrobbles.
 				int resIdScrobbleString=numberScrobbles == 1 ? R.string.count_scrobble : R.string.count_scrobbles;
 				setText(tvScrobbles,mContext.getResources().getString(resIdScrobbleString, numberScrobbles, numberScrobbles));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				setText(tvScrobbles,null);
			}
		}
	};

	@Override
	public int getCount() {
		if (listTopTags==null) return 0;
		return listTopTags.size();
	}

	@Override
	public  void clickSeeMore(View v) {
		analytics.getValue().sendAction(new AnalyticsEvent.SeeMoreAction(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_TAGS));
		// The see-more address comes from a string resource filled with the session's user name.
		String url=mContext.getResources().getString(R.string.url_see_more_tags,LastFMApplication.getInstance().session.getName());
 		Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
 	    mContext.startActivity(myIntent);
	}

	@Override
	public void clickItem(View v, int position) {
		analytics.getValue().sendAction(new AnalyticsEvent.SelectClickAction(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_TAGS));
         if (listTopTags.size()<=position) return;
         String url = listTopTags.get(position).getUrl();
         if (url == null) return;
       if (!url.startsWith("https://") && !url.startsWith("http://")){
           url = "http://" + url;
       }
        Intent myIntent = new Intent(Intent.ACTION_VIEW, UriExtensionsKt.appendNonoptConsentParam(Uri.parse(url)));
        mContext.startActivity(myIntent);
	}

	@Override
	public void pullDownToRefresh() {
		// Passing false takes the network path, so when offline a pull shows the no-internet
		// message and then falls back to the cache.
		loadData(false);
	}

	private void loadData(boolean fromCache) {
		// A fromCache value of true always reads the cache, with no message, even when the network
		// is connected.
		if (LastFMApplication.getInstance().isNetworkConnected()&& ! fromCache){
			new LoadTopTagsTask().execute();
		}else {
			if (!fromCache) MessageTools.showMessageNoInternet(mContext);
			// No task runs on this path, so the spinner has to be stopped here.
			mSwipeRefresh.setRefreshing(false);
			loadCacheData();
		}
	}
	
	private void loadCacheData() {
		Tag[] listobjects=null;
		try {
 			CacheManager cacheManager = CacheManager.getInstance(mContext.getApplicationContext());
 	        listobjects = (Tag[])cacheManager.loadResponse(mPeriod.getCacheName());
		} catch (Exception e) {
 			e.printStackTrace();
 		}
        // A missing or unreadable cache leaves the list and the empty view as they were. An empty
        // array notifies and shows the empty view.
        if (listobjects!=null){
        	 listTopTags = new ArrayList<Tag>(Arrays.asList(listobjects));
			if (listTopTags.size() != 0) {
				notifyDataSetChanged();
				showEmptyContent(false);
			}else {
				notifyDataSetChanged();
				showEmptyContent(true);
			}
        }
	}
	
	private void showEmptyContent(boolean isEmpty) {
		if (isEmpty)
			mEmpty.setVisibility(View.VISIBLE);
		else
			mEmpty.setVisibility(View.GONE);
	}

	
	private class LoadTopTagsTask extends AsyncTask<Void, Void, AsyncTaskResult<ArrayList<Tag>>> {
		@Override
		protected void onPreExecute() {
			mSwipeRefresh.setRefreshing(true);
			// The empty view is hidden while loading, so it does not sit over the spinner.
			showEmptyContent(false);
		}

		@Override
		public AsyncTaskResult<ArrayList<Tag>> doInBackground(Void... params) {
 			try	{
  				Tag[] listobjects = AndroidLastFmServerFactory.getServer().getUserTopTags(LastFMApplication.getInstance().session.getName(), 20);
				// The adapter's list is only replaced in onPostExecute, on the UI thread.
				ArrayList<Tag> topTags = listTopTags;
				// A null server reply keeps the current list, which may be null, and leaves the
				// cache unchanged.
				if (listobjects!=null) {
					topTags = new ArrayList<Tag>(Arrays.asList(listobjects));
					CacheManager cacheManager = CacheManager.getInstance(mContext.getApplicationContext());
					cacheManager.saveResponse(mPeriod.getCacheName(),topTags.toArray(new Tag[topTags .size()]));
				}
				return new AsyncTaskResult<ArrayList<Tag>>(topTags);
 			} catch (WSError e) {
 				return new AsyncTaskResult<ArrayList<Tag>>(e);
 			} catch (Exception e) {
 				return new AsyncTaskResult<ArrayList<Tag>>(e);
			}
		}

		@Override
		public void onPostExecute(AsyncTaskResult<ArrayList<Tag>> result) {
             // getError is checked before getWSError. On either error, or when the task was
             // cancelled, the list and the empty view keep their state; the spinner stops in every
             // branch.
             if (result.getError() != null) {
                result.getError().printStackTrace();
                MessageTools.showDialogServerErr(mContext);
             } else if (result.getWSError() != null) {
            	result.getWSError().printStackTrace();
                MessageTools.showAlertDialog(mContext, 0,
                		result.getWSError().getMessage());
            }else if( !isCancelled() ) {
			   listTopTags = result.getResult();
               if (listTopTags == null || listTopTags.size() == 0){
            	   showEmptyContent(true);
               }else{
				   // When the toolbar's y is not 0, the grid scrolls by the toolbar's height with
				   // a duration of 0.
				   if (mToolBar.getY() != 0) {
					   mGridView.smoothScrollBy(mToolBar.getHeight(), 0);
				   }
            	   showEmptyContent(false);
               }
               notifyDataSetChanged();
            }
			mSwipeRefresh.setRefreshing(false);
		}
	};

}
