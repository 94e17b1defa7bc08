/*
 * Shows the signed-in user's recently scrobbled tracks in a list topped by a banner ad header,
 * with pull-to-refresh. When online, updateScrobbles requests 40 recent tracks on a background
 * task and saves them in CacheManager under "scrob". When offline, it shows a no-internet message
 * and, if nothing is listed yet, fills the list from that cache. Each result replaces the list
 * adapter, and the empty view appears when there are no rows. The ad view follows the fragment's
 * pause, resume and destroy.
 */
package fm.last.android.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import fm.last.android.AndroidLastFmServerFactory;
import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.adapter.ScrobblesAdapter;
import fm.last.android.cache.CacheManager;
import fm.last.android.utils.AsyncTaskResult;
import fm.last.android.utils.MessageTools;
import fm.last.api.LastFmServer;
import fm.last.api.Session;
import fm.last.api.Track;
import fm.last.api.WSError;

import java.util.ArrayList;
import java.util.Arrays;

public class ScrobblesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	private final String TAG = getClass().getSimpleName();
	/**
	 * Rows currently shown. It starts empty, so an offline first load falls back to the cache.
	 */
	private ArrayList<Track> listScrobbles = new ArrayList<Track>();
	private ListView listView;
	private PublisherAdView adView;
	private FrameLayout frEmpty;
	private SwipeRefreshLayout swipeRefreshMain;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_scrobbles, container, false);
		listView = (ListView) rootView.findViewById(R.id.listView);
		frEmpty = (FrameLayout) rootView.findViewById(R.id.empty);
		swipeRefreshMain = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainerMain);
		swipeRefreshMain.setColorSchemeResources(R.color.bg_actionbar_red);
		// The refresh spinner is drawn 64 dp down, converted to pixels for the current screen.
		swipeRefreshMain.setProgressViewOffset(false, 0,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics()));
		swipeRefreshMain.setOnRefreshListener(this);

		// A missing preference counts as premium, so no ad is requested.
		boolean isPremium = getActivity().getSharedPreferences("SettingsPref", Context.MODE_MULTI_PROCESS)
				.getBoolean("premium", true);
		final View headerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.lv_header_banner, listView, false);
		// The header is added before any adapter is set on the list.
		listView.addHeaderView(headerView);

		adView = (PublisherAdView) headerView.findViewById(R.id.adView);
		if (!isPremium && LastFMApplication.getInstance().isNetworkConnected()) {
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setVisibility(View.GONE);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					adView.setVisibility(View.VISIBLE);
					super.onAdLoaded();
				}
			});
		} else {
			adView.setVisibility(View.GONE);
		}

		// The first load starts here because updateScrobbles needs swipeRefreshMain, which exists
		// only from this point.
		updateScrobbles();
		return rootView;
	}

	public void updateScrobbles() {
		// Public, so it can be called before the view exists; this check turns that into a logged
		// no-op.
		if (swipeRefreshMain == null) {
			Log.w(TAG, "NullPointerException updateScrobbles() view swipeRefreshMain is null");
			return;
		}
		if (LastFMApplication.getInstance().isNetworkConnected()) {
			new LoadRecentTracksTask().execute();
		} else {
			MessageTools.showMessageNoInternet(getActivity());
			swipeRefreshMain.setRefreshing(false);
			// The cache is used only when nothing is listed, so an offline refresh keeps the rows
			// already on screen.
			if (listScrobbles != null && listScrobbles.size() == 0)
				loadCacheData();
		}
	}

	private void loadCacheData() {
		Track recenttracks[] = null;
		try {
			// Any failure reading the cache is printed and treated as no cache, which leaves the
			// list and empty view untouched.
			recenttracks = (Track[]) CacheManager.getInstance().loadResponse("scrob");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (recenttracks != null) {
			// An empty cached array shows the empty view instead of setting an adapter.
			listScrobbles = new ArrayList<Track>(Arrays.asList(recenttracks));
			if (listScrobbles != null && listScrobbles.size() > 0) {
				listView.setAdapter(new ScrobblesAdapter(getActivity(), listScrobbles, listView));
				showEmptyContent(false);
			} else {
				showEmptyContent(true);
			}
		}
	}

	private void showEmptyContent(boolean isEmpty) {
		if (isEmpty) {
			frEmpty.setVisibility(View.VISIBLE);
		} else {
			frEmpty.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		updateScrobbles();
	}

	// ////////////////////////////////////////////////
	// downloading user recent scrobbles
	// ////////////////////////////////////////////////
	private class LoadRecentTracksTask extends AsyncTask<Void, Void, AsyncTaskResult<ArrayList<Track>>> {

		@Override
		protected void onPreExecute() {
			// The empty view is hidden for the duration of the load.
			swipeRefreshMain.setRefreshing(true);
			showEmptyContent(false);
		}

		@Override
		public AsyncTaskResult<ArrayList<Track>> doInBackground(Void... params) {
			try {
				LastFmServer server = AndroidLastFmServerFactory.getServer();
				Session session = LastFMApplication.getInstance().session;
				// Without a session the result is null, and onPostExecute leaves the list as it is
				// and only stops the spinner and restores the empty view.
				if (session == null)
					return null;
				Track[] recenttracks = server.getUserRecentTracks(session.getName(), "false", 40);
				listScrobbles = new ArrayList<Track>(Arrays.asList(recenttracks));
				// The cache is written only after a successful fetch, so a failed call keeps the
				// last good list for offline use.
				CacheManager.getInstance().saveResponse("scrob", listScrobbles.toArray(new Track[listScrobbles.size()]));
				return new AsyncTaskResult<ArrayList<Track>>(listScrobbles);
			} catch (WSError e) {
				// Errors are returned instead of thrown, so onPostExecute reports them on the UI
				// thread.
				return new AsyncTaskResult<ArrayList<Track>>(e);
			} catch (Exception e) {
				return new AsyncTaskResult<ArrayList<Track>>(e);
			}
		}

		@Override
		public void onPostExecute(AsyncTaskResult<ArrayList<Track>> result) {
			// Returns early when the view was never built.
			if (listView == null)
				return;

			// A null result means there was no session; the empty view comes back if no rows are
			// shown. A general error is checked before a WSError, and both show the same dialog.
			if (result == null) {
				showEmptyContent(listScrobbles == null || listScrobbles.size() == 0);
			} else if (result.getError() != null) {
				result.getError().printStackTrace();
				MessageTools.showDialogServerErr(getActivity());
			} else if (result.getWSError() != null) {
				result.getWSError().printStackTrace();
				MessageTools.showDialogServerErr(getActivity());
			} else if (!isCancelled()) {
				listScrobbles = result.getResult();
				if (listScrobbles != null && listScrobbles.size() > 0) {
					listView.setAdapter(new ScrobblesAdapter(getActivity(), listScrobbles, listView));
					showEmptyContent(false);
				} else {
					// With no rows the adapter is removed so earlier rows don't linger, and the
					// empty view is shown.
					listView.setAdapter(null);
					showEmptyContent(true);
				}
			}
			// Reached on every path once the view exists, including errors and no session.
			swipeRefreshMain.setRefreshing(false);
		}
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The ad is destroyed before the fragment finishes its own teardown.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
