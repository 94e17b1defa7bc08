/*
 * Shows the signed-in user's top tags in the shared grid, read either from CacheManager or from
 * the LastFmServer API. The constructor fills the empty-state panel with tag-specific text and
 * calls loadData at once. Pull-to-refresh calls it again with fromCache false. loadData uses the
 * cache when asked to or when offline; otherwise it starts LoadTopTagsTask. That task fetches tags
 * off the UI thread and saves them under the period's cache name, then swaps in the list on the UI
 * thread, toggles the empty panel and notifies the grid. Card taps open the tag's URL, and footer
 * taps open a see-more page for the user.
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
import fm.last.api.LastFmServer;
import fm.last.api.Session;
import fm.last.api.Tag;
import fm.last.api.WSError;

import java.util.ArrayList;
import java.util.Arrays;

public class TopTagsAdapter extends TopBaseAdapter {
	/**
	 * These are this class's own copies, because the base class keeps its fields private.
	 */
	private Context mContext;
	private SwipeRefreshLayout mSwipeRefresh;
	private Toolbar mToolBar;
	private FrameLayout mEmpty;
	private ArrayList<Tag> listTopTags;
	private Period mPeriod;
	private GridViewHeaderFooter mGridView;

	public TopTagsAdapter(Context context, Period period, GridViewHeaderFooter gridView, SwipeRefreshLayout swipeRefresh,
			Toolbar toolBar, FrameLayout empty, boolean fromCache) {
		super(context, gridView, swipeRefresh);
		mContext = context;
		mSwipeRefresh = swipeRefresh;
		mPeriod = period;
		mGridView = gridView;
		mEmpty = empty;
		mToolBar = toolBar;
		// The empty-state views are looked up once here, so mEmpty must contain these ids.
		ImageView ivEmptyIcon = (ImageView) empty.findViewById(R.id.ivEmptyIcon);
		TextView tvEmptyTitle = (TextView) empty.findViewById(R.id.tvEmptyTitle);
		TextView tvEmptyDetails = (TextView) empty.findViewById(R.id.tvEmptyDetails);

		ivEmptyIcon.setImageResource(R.drawable.ic_tag_white_96dp);
		tvEmptyTitle.setText(R.string.havent_top_tags);
		tvEmptyDetails.setText(R.string.havent_top_tags_details);

		// This runs during construction, after super has attached the footer and the refresh
		// listener.
		loadData(fromCache);
	}

	@Override
	public void setData(int position, ImageView ivBackground, TextView tvPrimary, TextView tvSecondary, TextView tvScrobbles) {
		// This guards the case where no list has loaded yet; getCount then reports 0.
		if (listTopTags != null) {
			Tag tag = listTopTags.get(position);
			if (tag != null) {
				setText(tvPrimary, tag.getName());
				// The second text line is always hidden for tags.
				setText(tvSecondary, null);

				try {
					// The count arrives as a string. If it is not numeric, the scrobble line is
					// hidden, so a recycled row does not keep another tag's count.
					int tagCount = Integer.valueOf(tag.getTagcount());
					int resIdScrobbleString;
					// Exactly 1 picks the singular string, and 0 or any other value picks the
					// plural. The count is passed twice as format arguments.
					if (tagCount == 1) {
						resIdScrobbleString = R.string.count_scrobble;
					} else {
						resIdScrobbleString = R.string.count_scrobbles;

					}
					setText(tvScrobbles, mContext.getResources()
							.getString(resIdScrobbleString, tagCount, tagCount));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					setText(tvScrobbles, null);
				}
			}
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero items, so the grid stays empty until a load finishes.
		return listTopTags == null ? 0 : listTopTags.size();
	}

	@Override
	public void clickSeeMore(View v) {
		LastFMApplication.flurryEvent("top tags", "see more", null);
		LastFMApplication.omnitureTrackAction("trackClick", "top tags|more", "top tags");
		// The page comes from a string resource formatted with the session user's name, so a
		// session must exist.
		String urlSeeMore = mContext.getResources()
				.getString(R.string.url_see_more_tags, LastFMApplication.getInstance().session.getName());
		Intent seeMoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSeeMore));
		mContext.startActivity(seeMoreIntent);
	}

	@Override
	public void clickItem(View v, int position) {
		LastFMApplication.flurryEvent("top tags", "select", null);
		LastFMApplication.omnitureTrackAction("trackClick", "top tags|select", "top tags");
		// A position past the end of the list is ignored, for example a tap on a card bound before
		// a refresh shrank the list.
		if (listTopTags.size() > position) {
			String url = listTopTags.get(position)
					.getUrl();
			if (url != null) {
				if (!url.startsWith("https://") && !url.startsWith("http://")) {
					url = "http://" + url;
				}

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mContext.startActivity(intent);

			}

		}
	}

	@Override
	public void pullDownToRefresh() {
		loadData(false);
	}

	private void loadData(boolean fromCache) {
		boolean isOnline = LastFMApplication.getInstance()
				.isNetworkConnected();

		// The cache is used when offline or when explicitly requested. The no-internet message
		// appears only for the offline case, and the spinner is stopped because no task runs.
		if (!isOnline || fromCache) {
			if (!fromCache) {
				MessageTools.showMessageNoInternet(mContext);
			}
			mSwipeRefresh.setRefreshing(false);
			loadCacheData();

		} else {
			new LoadTopTagsTask().execute();
		}
	}

	private void loadCacheData() {
		Tag[] tags = null;

		try {
			// The cast sits inside the try, so a missing entry or a wrong type ends up with tags
			// left null.
			tags = (Tag[]) CacheManager.getInstance()
					.loadResponse(mPeriod.getCacheName());
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Without a cached array, the list and the empty panel are left as they were.
		if (tags != null) {
			listTopTags = new ArrayList<Tag>(Arrays.asList(tags));

			if (listTopTags == null || listTopTags.size() == 0) {
				notifyDataSetChanged();
				showEmptyContent(true);
			} else {
				notifyDataSetChanged();
				showEmptyContent(false);
			}
		}
	}

	private void showEmptyContent(boolean isEmpty) {
		if (isEmpty) {
			mEmpty.setVisibility(View.VISIBLE);
		} else {
			mEmpty.setVisibility(View.GONE);
		}
	}

	private class LoadTopTagsTask extends AsyncTask<Void, Void, AsyncTaskResult<ArrayList<Tag>>> {

		@Override
		protected void onPreExecute() {
			// While fetching, the spinner is shown and the empty panel hidden.
			mSwipeRefresh.setRefreshing(true);
			showEmptyContent(false);
		}

		@Override
		public AsyncTaskResult<ArrayList<Tag>> doInBackground(Void... args) {
			AsyncTaskResult<ArrayList<Tag>> result;
			try {
				LastFmServer server = AndroidLastFmServerFactory.getServer();
				Session session = LastFMApplication.getInstance().session;
				Tag[] tags = null;

				tags = server.getUserTopTags(session.getName(), 20);

				// The adapter's list is only replaced in onPostExecute, on the UI thread.
				ArrayList<Tag> topTags = listTopTags;
				// A null reply keeps the previous list and leaves the cache untouched.
				if (tags != null) {
					topTags = new ArrayList<Tag>(Arrays.asList(tags));
					// Saved as an array under the same period cache name that loadCacheData reads.
					CacheManager.getInstance()
							.saveResponse(mPeriod.getCacheName(),
									topTags.toArray(new Tag[topTags.size()]));
				}
				result = new AsyncTaskResult<ArrayList<Tag>>(topTags);

			} catch (WSError e) {
				// Exceptions are wrapped into the result rather than thrown, so onPostExecute
				// decides on the UI thread what to show.
				result = new AsyncTaskResult<ArrayList<Tag>>(e);
			} catch (Exception e) {
				result = new AsyncTaskResult<ArrayList<Tag>>(e);
			}

			return result;
		}

		@Override
		public void onPostExecute(AsyncTaskResult<ArrayList<Tag>> result) {
			// Either kind of error shows the server error dialog and leaves the list and the empty
			// panel unchanged.
			if (result.getError() != null) {
				result.getError()
						.printStackTrace();
				MessageTools.showDialogServerErr(mContext);
			} else if (result.getWSError() != null) {
				result.getWSError()
						.printStackTrace();
				MessageTools.showDialogServerErr(mContext);
			} else {

				// A cancelled task's result is discarded.
				if (!isCancelled()) {
					listTopTags = result.getResult();
					if (listTopTags == null || listTopTags.size() == 0) {
						showEmptyContent(true);
					} else {

						// A non-zero Y means the toolbar has moved, so the grid scrolls by the
						// toolbar's height with a duration of 0.
						if (mToolBar.getY() != 0) {
							mGridView.smoothScrollBy(mToolBar.getHeight(), 0);
						}

						showEmptyContent(false);
					}
					TopTagsAdapter.this.notifyDataSetChanged();
				}

			}
			// The spinner is stopped on every outcome, including errors and cancellation.
			mSwipeRefresh.setRefreshing(false);
		}
	}
}
