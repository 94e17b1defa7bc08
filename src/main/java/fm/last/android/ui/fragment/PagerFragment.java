/*
 * Shows one user chart (top artists, albums, tracks or tags, chosen by the page number) as a
 * ViewPager with one tab per time period from Periods. The pager adapter builds each period's page
 * on demand. The tracks chart gets a list and the others a header-footer grid. Each page is topped
 * by a banner header from initBanner and wired to HideBarControl so the toolbar hides on scroll.
 * Banners and grid adapters are kept per period index, and the ad views follow the fragment's
 * pause, resume and destroy. The selected tab index drives analytics and the share URL.
 */
package fm.last.android.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.adapter.TopAlbumsAdapter;
import fm.last.android.adapter.TopArtistsAdapter;
import fm.last.android.adapter.TopBaseAdapter;
import fm.last.android.adapter.TopTagsAdapter;
import fm.last.android.adapter.TopTracksAdapter;
import fm.last.android.ui.view.GridViewHeaderFooter;
import fm.last.android.ui.view.SlidingTabLayout;
import fm.last.android.utils.HideBarControl;
import fm.last.android.utils.MessageTools;
import fm.last.android.utils.Period;
import fm.last.android.utils.Periods;

import java.util.ArrayList;

public class PagerFragment extends Fragment {

	/**
	 * Which chart this fragment shows, as the switches below map it: 2 artists, 3 albums, 4
	 * tracks, 5 tags. Set through setPageNum and written to the saved state so a recreated
	 * fragment keeps it.
	 */
	private int mPage;
	private SlidingTabLayout mSlidingTabLayout;
	private Toolbar mToolBar;
	/**
	 * True while HideBarControl reports the toolbar hidden; newly built pages and sibling pages
	 * are scrolled to match it.
	 */
	private boolean isBarHidden;
	/**
	 * Replaced with the measured toolbar height once the toolbar is laid out, then used as the
	 * scroll distance when the bar hides.
	 */
	protected int heightActionBar = android.R.attr.actionBarSize;
	/**
	 * The pager's container, captured in instantiateItem so the hide listener can reach every page
	 * currently attached.
	 */
	private ViewGroup pagerContainer;
	/**
	 * Indexed by period position and pre-sized to the period count; a slot stays null until
	 * initBanner fills it.
	 */
	private ArrayList<View> arrBanners;
	/**
	 * Grid adapters indexed by period position, so an ad load can refresh the right page.
	 */
	private ArrayList<TopBaseAdapter> listTopBaseAdapters;
	/**
	 * Static, so these outlive the fragment: each records, per chart type, the period names
	 * already loaded once in this process.
	 */
	private static ArrayList<String> listTopArtistsLoadedPeriod = new ArrayList<>();
	private static ArrayList<String> listTopAlbumsLoadedPeriod = new ArrayList<>();
	private static ArrayList<String> listTopTagsLoadedPeriod = new ArrayList<>();
	private static ArrayList<String> listTopTracksLoadedPeriod = new ArrayList<>();
	private boolean isPremium;
	private boolean isInternetConnected;
	/**
	 * Index of the selected period tab, starting at 0; read by analytics and by sharing.
	 */
	private int curPeriod;
	private Periods periods;
	private ViewPager mViewPager;

	public void setPageNum(int page) {
		mPage = page;
	}

	/**
	 * Must be called before onCreateView, which posts to this toolbar and later hands it to every
	 * page adapter.
	 */
	public void setToolBar(Toolbar toolbar) {
		mToolBar = toolbar;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.screen_pager, container, false);
		if (savedInstanceState != null) {
			// A restored fragment takes its chart from the state written in onSaveInstanceState.
			mPage = savedInstanceState.getInt("page_fragment");
		}
		// Built here, before onViewCreated attaches the pager adapter, whose page count and titles
		// read it.
		periods = new Periods(getActivity(), mPage);
		setHasOptionsMenu(true);
		// A missing preference counts as premium, so no ads are requested until the flag is stored
		// as false.
		isPremium = getActivity().getSharedPreferences("SettingsPref", Context.MODE_MULTI_PROCESS).getBoolean(
				"premium", true);
		// Connectivity is sampled once here; banners created later use this value even if the
		// network changes.
		isInternetConnected = LastFMApplication.getInstance().isNetworkConnected();
		// Posted so the height is read after layout; before that getHeight returns 0.
		mToolBar.post(new Runnable() {
			@Override
			public void run() {
				heightActionBar = mToolBar.getHeight();
			}
		});
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		mViewPager.setAdapter(new PeriodPagerAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
			}
		});
		mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
		mSlidingTabLayout.setViewPager(mViewPager);
		// Customize tab colors
		mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.white));
		mSlidingTabLayout.setDividerColors(Color.TRANSPARENT);
		mSlidingTabLayout.setTextColor(getResources().getColor(R.color.white_alpha_60));
		mSlidingTabLayout.setTextColorActive(getResources().getColor(R.color.white));
		// Tab selection is the only place curPeriod changes, and each change is reported to
		// analytics.
		mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				curPeriod = position;
				omnitureState();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Reports the chart name plus the selected period's analytics name; a page number outside 2 to
	 * 5 reports nothing.
	 */
	private void omnitureState() {
		switch (mPage) {
			case 2:
				LastFMApplication.omnitureTrackState("top artists|time|"
						+ periods.getPeriod(curPeriod).getAnaliticsName());
				break;
			case 3:
				LastFMApplication.omnitureTrackState("top albums|time|" + periods.getPeriod(curPeriod).getAnaliticsName());
				break;
			case 4:
				LastFMApplication.omnitureTrackState("top tracks|time|" + periods.getPeriod(curPeriod).getAnaliticsName());
				break;
			case 5:
				LastFMApplication.omnitureTrackState("top tags|time|" + periods.getPeriod(curPeriod).getAnaliticsName());
				break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("page_fragment", mPage);
	}

	/**
	 * Attaches a HideBarControl to one page's list or grid. If the bar is already hidden, the new
	 * page is scrolled by the bar height after it is laid out, so its content starts where the
	 * other pages' content does.
	 */
	private void getControlHideBar(final Toolbar mToolBar, final AbsListView listView,
			SlidingTabLayout mSlidingTabLayout, int currentPosition) {
		if (isBarHidden) {
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.smoothScrollBy(heightActionBar, 0);
				}
			});
		}
		HideBarControl hideBarControl = new HideBarControl(mToolBar, listView, mSlidingTabLayout);
		hideBarControl.setOnCountLikesListener(new HideBarControl.onHideListener() {
			@Override
			public void onHide(AbsListView curListView, boolean hidden) {
				// Acts only when the hidden state changes. When the bar becomes hidden, each other
				// attached page scrolls up by the bar height unless its first row is already
				// scrolled past it. With a 56 px bar, a first row at y = -20 gives 20 < 56, so
				// that page scrolls by 56; one at y = -80 is left alone. Showing the bar again
				// moves no pages.
				if (isBarHidden != hidden) {
					if (hidden && pagerContainer != null) {
						for (int i = 0; i < pagerContainer.getChildCount(); i++) {
							ListView listView = null;
							GridViewHeaderFooter gridView = null;

							// A page holds either a list (tracks) or a grid, so the grid is looked
							// up only when no list is found.
							listView = (ListView) pagerContainer.getChildAt(i).findViewById(R.id.listView);
							if (listView == null)
								gridView = (GridViewHeaderFooter) pagerContainer.getChildAt(i).findViewById(
										R.id.gridView);

							if (listView != null && listView != curListView) {
								View firstView = listView.getChildAt(0);
								float scrollY = 0;
								if (firstView != null) {
									scrollY = firstView.getY();
								}
								if (-scrollY < heightActionBar) {
									listView.smoothScrollBy(heightActionBar, 0);
								}
							}

							if (gridView != null && gridView != curListView) {
								View firstView = gridView.getChildAt(0);
								float scrollY = 0;
								if (firstView != null) {
									scrollY = firstView.getY();
								}
								if (-scrollY < heightActionBar) {
									gridView.smoothScrollBy(heightActionBar, 0);
								}
							}
						}
					}
					isBarHidden = hidden;
				}
			}
		});
	}

	/**
	 * Builds the chart adapter for a grid page. The last constructor argument tells the adapter
	 * whether this period was already loaded once in this process.
	 */
	private void setAdapter(int position, Period period, GridViewHeaderFooter view, SwipeRefreshLayout swipeRefresh,
			FrameLayout empty) {
		TopBaseAdapter adapter = null;
		// Created lazily and passed through setSizeList with the period count before the first
		// indexed set. ArrayList.set(index, …) replaces the adapter of an earlier instance of this
		// page, so other pages keep their positions.
		if (listTopBaseAdapters == null) {
			listTopBaseAdapters = new ArrayList<>();
			LastFMApplication.setSizeList(listTopBaseAdapters, periods.size());
		}
		switch (mPage) {
			case 2:
				adapter = new TopArtistsAdapter(getActivity(), period, view, swipeRefresh, mToolBar, empty,
						curPeriodLoaded(period.getName(), listTopArtistsLoadedPeriod));
				break;
			case 3:
				adapter = new TopAlbumsAdapter(getActivity(), period, view, swipeRefresh, mToolBar, empty,
						curPeriodLoaded(period.getName(), listTopAlbumsLoadedPeriod));
				break;
			case 5:
				adapter = new TopTagsAdapter(getActivity(), period, view, swipeRefresh, mToolBar, empty,
						curPeriodLoaded(period.getName(), listTopTagsLoadedPeriod));
				break;
		}
		view.setAdapter(adapter);
		listTopBaseAdapters.set(position, adapter);
	}

	/**
	 * Returns true if the name is already recorded; otherwise records it and returns false. The
	 * first call for a name therefore gets false, and every later call gets true.
	 */
	private boolean curPeriodLoaded(String period, ArrayList<String> listPeriods) {
		for (int i = 0; i < listPeriods.size(); i++) {
			if (listPeriods.get(i).equals(period)) {
				return true;
			}
		}
		listPeriods.add(period);
		return false;
	}

	/**
	 * Refreshes one period's grid adapter so its banner header is re-laid out once the ad appears.
	 * Positions with no stored adapter are skipped, such as every page of the tracks chart, which
	 * never goes through setAdapter.
	 */
	private void notifyPagePeriodsSelected(int position) {
		if (listTopBaseAdapters != null && listTopBaseAdapters.size() > position) {
			TopBaseAdapter adapter = listTopBaseAdapters.get(position);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	// /////////////////////////////////////////////
	// initializing banners
	// /////////////////////////////////////////////
	private View initBanner(AbsListView root, final int position) {
		// Returns the banner header for a period page, reusing the cached one when the page is
		// rebuilt.
		View headerView = null;
		if (arrBanners == null) {
			arrBanners = new ArrayList<>();
			LastFMApplication.setSizeList(arrBanners, periods.size());
		}
		// A cached banner is resumed and detached from the page it was last added to, because a
		// view can have only one parent and it is about to be added as a header again.
		if (arrBanners.get(position) != null) {
			headerView = arrBanners.get(position);
			PublisherAdView adView = (PublisherAdView) headerView.findViewById(R.id.adView);
			adView.resume();
			try {
				ViewGroup parent = (ViewGroup) headerView.getParent();
				if (parent != null) {
					parent.removeView(headerView);
				}
			} catch (Exception ignore) {
			}
		} else {
			headerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.lv_header_banner, root, false);
			final PublisherAdView adView = (PublisherAdView) headerView.findViewById(R.id.adView);
			// The ad stays hidden until it loads; then it is shown and that page's adapter is
			// refreshed. Only banners that request an ad are cached, so a premium or offline page
			// gets a new hidden header each time.
			if (!isPremium && isInternetConnected) {
				PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
				adView.loadAd(adRequest);
				adView.setVisibility(View.GONE);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						adView.setVisibility(View.VISIBLE);
						notifyPagePeriodsSelected(position);
						super.onAdLoaded();
					}
				});
				arrBanners.set(position, headerView);
			} else {
				adView.setVisibility(View.GONE);
			}
		}
		return headerView;
	}

	@Override
	public void onPause() {
		// Pauses every cached banner ad; empty slots are skipped.
		if (arrBanners != null) {
			for (int i = 0; i < arrBanners.size(); i++) {
				View headerView = arrBanners.get(i);
				if (headerView != null) {
					PublisherAdView adView = (PublisherAdView) headerView.findViewById(R.id.adView);
					if (adView != null)
						adView.pause();
				}
			}
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (arrBanners != null) {
			for (int i = 0; i < arrBanners.size(); i++) {
				// The cast requires the banner layout's root view to be a LinearLayout.
				LinearLayout headerView = (LinearLayout) arrBanners.get(i);
				if (headerView != null) {
					PublisherAdView adView = (PublisherAdView) headerView.findViewById(R.id.adView);
					if (adView != null)
						adView.resume();
				}
			}
		}
		// Reports the current tab to analytics each time the fragment returns to the foreground.
		omnitureState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (arrBanners != null) {
			for (int i = 0; i < arrBanners.size(); i++) {
				View headerView = arrBanners.get(i);
				if (headerView != null) {
					PublisherAdView adView = (PublisherAdView) headerView.findViewById(R.id.adView);
					if (adView != null)
						adView.destroy();
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_share:
				// Only artists, albums and tracks have a share URL; the tags page does nothing.
				// The share item is reported as handled; any other item returns false.
				switch (mPage) {
					case 2:
						// The share URL is filled from the session user name and the selected
						// period's see-more name.
						String urlSeeMoreArtists = getResources().getString(
								R.string.url_see_more_artists,
								LastFMApplication.getInstance().session.getName(),
								periods.getPeriod(curPeriod).getSeeMoreName());
						MessageTools.shareUrl(getActivity(), urlSeeMoreArtists);
						LastFMApplication.omnitureTrackAction("trackClick", "top artists|share", "top artists");
						break;
					case 3:
						String urlSeeMoreAlbums = getResources().getString(R.string.url_see_more_albums,
								LastFMApplication.getInstance().session.getName(),
								periods.getPeriod(curPeriod).getSeeMoreName());
						MessageTools.shareUrl(getActivity(), urlSeeMoreAlbums);
						LastFMApplication.omnitureTrackAction("trackClick", "top albums|share", "top albums");
						break;
					case 4:
						String urlSeeMoreTracks = getResources().getString(R.string.url_see_more_tracks,
								LastFMApplication.getInstance().session.getName(),
								periods.getPeriod(curPeriod).getSeeMoreName());
						MessageTools.shareUrl(getActivity(), urlSeeMoreTracks);
						LastFMApplication.omnitureTrackAction("trackClick", "top tracks|share", "top tracks");
						break;
				}
				return true;
		}
		return false;
	}

	class PeriodPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Zero pages until onCreateView has built the periods.
			return periods == null ? 0 : periods.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// instantiateItem returns the page view itself as its key.
			return o == view;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return periods.getPeriod(position).getName();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view = null;
			// Recorded on every call so the hide listener can walk the attached pages.
			pagerContainer = container;
			Period period = periods.getPeriod(position);
			// The tracks chart uses a plain list whose adapter is not stored in
			// listTopBaseAdapters; the other charts use a grid set up by setAdapter. In both
			// branches the banner header is added before the adapter is set.
			if (mPage == 4) {
				view = getActivity().getLayoutInflater().inflate(R.layout.pager_top_tracks, container, false);
				ListView listView = (ListView) view.findViewById(R.id.listView);
				SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
				FrameLayout empty = (FrameLayout) view.findViewById(R.id.empty);
				listView.addHeaderView(initBanner(listView, position));
				listView.setAdapter(new TopTracksAdapter(getActivity(), period, listView, swipeRefresh, mToolBar, empty,
						curPeriodLoaded(period.getName(), listTopTracksLoadedPeriod)));
				getControlHideBar(mToolBar, listView, mSlidingTabLayout, position);
			} else {
				view = getActivity().getLayoutInflater().inflate(R.layout.pager_tops, container, false);
				GridViewHeaderFooter gridView = (GridViewHeaderFooter) view.findViewById(R.id.gridView);
				SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
				FrameLayout empty = (FrameLayout) view.findViewById(R.id.empty);
				gridView.addHeaderView(initBanner(gridView, position));
				setAdapter(position, period, gridView, swipeRefresh, empty);
				getControlHideBar(mToolBar, gridView, mSlidingTabLayout, position);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The banner is only paused, not destroyed, and stays cached so a rebuilt page gets it
			// back.
			if (arrBanners != null) {
				View headerView = arrBanners.get(position);
				if (headerView != null) {
					PublisherAdView adView = (PublisherAdView) headerView.findViewById(R.id.adView);
					if (adView != null) {
						adView.pause();
					}
				}
			}
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone means a notifyDataSetChanged on this adapter rebuilds
			// all attached pages.
			return POSITION_NONE;
		}
	}
}
