/*
 * Shows the current user's top artists, albums or tracks, with one swipeable page per time period
 * and a tab strip above the pages. mPage chooses the content: 5 builds a track ListView, 3 and 4
 * build a grid with an artists or albums adapter, and curPeriod follows the selected tab for
 * analytics and sharing. setPageNum and setToolBar must be called before the view is created,
 * because onCreateView uses mPage and posts to mToolBar. All pages share isBarHidden and
 * pagerContainer, so hiding the toolbar on one page also scrolls the other created pages past
 * their banner headers.
 */
package fm.last.android.ui.pager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.analytics.AnalyticsEvent;
import fm.last.android.analytics.AnalyticsHandler;
import fm.last.android.analytics.AnalyticsState;
import fm.last.android.ui.adapter.TopAlbumsAdapter;
import fm.last.android.ui.adapter.TopArtistsAdapter;
import fm.last.android.ui.adapter.TopBaseAdapter;
import fm.last.android.ui.adapter.TopTracksAdapter;
import fm.last.android.ui.view.GridViewHeaderFooter;
import fm.last.android.ui.view.SlidingTabLayout;
import fm.last.android.utils.HideBarControl;
import fm.last.android.utils.MessageTools;
import fm.last.android.utils.OTHandler;
import fm.last.android.utils.Period;
import fm.last.android.utils.Periods;

import java.util.ArrayList;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class PagerFragment extends Fragment {

	/**
	 * Adapters of the grid pages, indexed by period position; track pages are never stored here.
	 */
	private ArrayList<TopBaseAdapter> listTopBaseAdapters;
	/**
	 * These static lists hold period names already loaded, so they are shared by every instance of
	 * this fragment in the process.
	 */
	private static ArrayList<String> listTopArtistsLoadedPeriod = new ArrayList<>();

	private static ArrayList<String> listTopAlbumsLoadedPeriod = new ArrayList<>();
	private static ArrayList<String> listTopTagsLoadedPeriod = new ArrayList<>();
	private static ArrayList<String> listTopTracksLoadedPeriod = new ArrayList<>();
	private boolean isPremium;
	private int mPage;
	private SlidingTabLayout mSlidingTabLayout;
	private Toolbar mToolBar;
	private ArrayList<View> arrBanners;
	/**
	 * Index of the selected tab, used for analytics and for the share URL.
	 */
	private int curPeriod;
	private boolean isBarHidden;
	/**
	 * Replaced by the measured toolbar height once the runnable posted in onCreateView runs.
	 */
	private int heightActionBar = android.R.attr.actionBarSize;
	private ViewGroup pagerContainer;
	private Lazy<AnalyticsHandler> analytics = KoinJavaComponent.inject(AnalyticsHandler.class);
	private Lazy<SharedPreferences> preferences = KoinJavaComponent.inject(SharedPreferences.class);
	private Lazy<OTHandler> otHandler = KoinJavaComponent.inject(OTHandler.class);
	private boolean isInternetConnected;

	private Periods periods;

	public void setPageNum(int page) {
		mPage = page;
	}

	public void setToolBar(Toolbar toolBar) {
		mToolBar = toolBar;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.screen_pager, container, false);
		// mPage is restored before Periods is built, because Periods takes the page number.
		if (savedInstanceState != null)
			mPage = savedInstanceState.getInt("page_fragment");
		periods = new Periods(getActivity(), mPage);
		// Needed for onOptionsItemSelected to receive the share action.
		setHasOptionsMenu(true);
		isPremium = preferences.getValue().getBoolean("premium", false);
		isInternetConnected = LastFMApplication.getInstance().isNetworkConnected();

		// Posted so that getHeight is read after layout; before layout the toolbar reports a
		// height of 0.
		mToolBar.post(new Runnable() {
			@Override
			public void run() {
				heightActionBar = mToolBar.getHeight();
			}
		});

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewPager viewPager = view.findViewById(R.id.viewpager);
		viewPager.setAdapter(new PeriodPagerAdapter());

		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
			}
		});

		mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
		mSlidingTabLayout.setViewPager(viewPager);
		mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.report_red));
		mSlidingTabLayout.setDividerColors(Color.TRANSPARENT);
		mSlidingTabLayout.setTextColor(getResources().getColor(R.color.white_alpha_60));
		mSlidingTabLayout.setTextColorActive(getResources().getColor(R.color.report_red));
		// Each tab change records the period index and reports the new screen state.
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

	private void omnitureState() {
		// Only pages 3, 4 and 5 report a state; any other mPage sends nothing.
		switch (mPage) {
			case 3:
				analytics.getValue().sendState(new AnalyticsState.TimeState(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_ARTISTS, periods.getPeriod(curPeriod).getAnaliticsName()));
				break;
			case 4:
				analytics.getValue().sendState(new AnalyticsState.TimeState(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_ALBUMS, periods.getPeriod(curPeriod).getAnaliticsName()));
				break;
			case 5:
				analytics.getValue().sendState(new AnalyticsState.TimeState(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_TRACKS, periods.getPeriod(curPeriod).getAnaliticsName()));
				break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("page_fragment", mPage);
	}

	class PeriodPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// periods is null until onCreateView runs, so the pager reports no pages before then.
			return periods == null ? 0 : periods.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return periods.getPeriod(position).getName();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Kept so that onHide can reach every page the pager has created.
			pagerContainer = container;
			Period p = periods.getPeriod(position);
			FrameLayout empty;
			View layout;
			if (mPage == 5) {
				layout = getActivity().getLayoutInflater().inflate(R.layout.pager_top_tracks, container, false);
				ListView lstView = layout.findViewById(R.id.listView);
				SwipeRefreshLayout swipeRefresh = layout.findViewById(R.id.swipeContainer);
				empty = layout.findViewById(R.id.empty);
				lstView.addHeaderView(initBanner(lstView, position));

				lstView.setAdapter(new TopTracksAdapter(getActivity(), p, lstView, swipeRefresh, mToolBar, empty,
						curPeriodLoaded(p.getName(), listTopTracksLoadedPeriod)));

				getControlHideBar(mToolBar, lstView, mSlidingTabLayout, position);
			} else {
				layout = getActivity().getLayoutInflater().inflate(R.layout.pager_tops, container, false);
				GridViewHeaderFooter gridView = layout.findViewById(R.id.gridView);
				SwipeRefreshLayout swipeRefresh = layout.findViewById(R.id.swipeContainer);
				empty = layout.findViewById(R.id.empty);
				gridView.addHeaderView(initBanner(gridView, position));
				setAdapter(position, p, gridView, swipeRefresh, empty);

				getControlHideBar(mToolBar, gridView, mSlidingTabLayout, position);
			}

			container.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return o == view;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager treat each page as removed on notifyDataSetChanged, so
			// every page is rebuilt.
			return POSITION_NONE;
		}
	}

	private void getControlHideBar(Toolbar toolBar, final AbsListView lstView,
								   SlidingTabLayout slidingTabLayout, final int currentPosition) {

		// A page created while the bar is hidden is scrolled by one toolbar height after its first
		// layout, so it matches pages that are already scrolled.
		if (isBarHidden) {
			lstView.post(new Runnable() {
				@Override
				public void run() {
					lstView.smoothScrollBy(heightActionBar, 0);
				}
			});
		}

		HideBarControl control = new HideBarControl(toolBar, lstView, slidingTabLayout);
		control.setOnCountLikesListener(new HideBarControl.onHideListener() {

			@Override
			public void onHide(AbsListView listView, boolean isHide) {
				// Repeated callbacks with an unchanged state do nothing, so sibling pages are
				// scrolled only once for each hide.
				if (isBarHidden == isHide)
					return;
				// When the bar hides, scroll the other pages so their headers stay hidden too
				if (isHide && pagerContainer != null) {
					for (int i = 0; i < pagerContainer.getChildCount(); i++) {
						// Each pager child is one page layout, found as a ListView on track pages
						// or as a grid on the other pages.
						ListView lvHeader = pagerContainer.getChildAt(i).findViewById(R.id.listView);
						GridViewHeaderFooter gvHeader = null;
						if (lvHeader == null)
							gvHeader = pagerContainer.getChildAt(i).findViewById(R.id.gridView);
						if (lvHeader != null) {
							if (lvHeader != listView) {
								View header = lvHeader.getChildAt(0);
								// The first visible child's Y turns negative as the list scrolls
								// up. For example, a header at y = -20 with a 56 px bar gives 20 <
								// 56, so that page scrolls by 56.
								float headerTop = header == null ? 0 : header.getY();
								if (-headerTop < heightActionBar)
									lvHeader.smoothScrollBy(heightActionBar, 0);
							}
						}
						if (gvHeader != null) {
							if (gvHeader != listView) {
								View header = gvHeader.getChildAt(0);
								float headerTop = header == null ? 0 : header.getY();
								if (-headerTop < heightActionBar) {
									gvHeader.smoothScrollBy(heightActionBar, 0);
								}
							}
						}
					}
				}
				// Stored after the sibling pages are scrolled, so pages created later start
				// scrolled past the header through the isBarHidden check above.
				isBarHidden = isHide;
			}
		});
	}

	private void setAdapter(int position, Period p, GridViewHeaderFooter gridView,
							SwipeRefreshLayout swipeRefresh, FrameLayout empty) {
		TopBaseAdapter adapter = null;
		// set(position) throws unless the list already holds more than position entries, so on
		// first use it is prepared with setSizeList for periods.size().
		if (listTopBaseAdapters == null) {
			listTopBaseAdapters = new ArrayList<>();
			LastFMApplication.setSizeList(listTopBaseAdapters, periods.size());
		}
		switch (mPage) {
			case 3:
				adapter = new TopArtistsAdapter(getActivity(), p, gridView, swipeRefresh, mToolBar, empty, curPeriodLoaded(p.getName(), listTopArtistsLoadedPeriod));
				break;
			case 4:
				adapter = new TopAlbumsAdapter(getActivity(), p, gridView, swipeRefresh, mToolBar, empty, curPeriodLoaded(p.getName(), listTopAlbumsLoadedPeriod));
				break;
		}

		gridView.setAdapter(adapter);
		// ArrayList.set(index, ...) replaces the adapter of an earlier instance of this page, so
		// other pages keep their positions.
		listTopBaseAdapters.set(position, adapter);
	}

	// Returns true if the period was already loaded; otherwise records it as loaded
	private boolean curPeriodLoaded(String pName,
									ArrayList<String> listLoadedPeriod) {
		// This is a linear equality search. The first call for "week" returns false and stores it,
		// and later calls from any instance return true.
		for (int i = 0; i < listLoadedPeriod.size(); i++) {
			if (listLoadedPeriod.get(i).equals(pName)) {
				return true;
			}
		}
		listLoadedPeriod.add(pName);
		return false;
	}

	private void notifyPagePeriodsSelected(int position) {
		// The size check guards positions past the list, and the null check skips pages with no
		// stored adapter.
		if (listTopBaseAdapters != null && listTopBaseAdapters.size() > position) {
			TopBaseAdapter adapter = listTopBaseAdapters.get(position);
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}

	private View initBanner(AbsListView list, int position) {
		if (arrBanners == null) {
			arrBanners = new ArrayList<>();
			LastFMApplication.setSizeList(arrBanners, periods.size());
		}

		View header;
		// An empty slot gets a freshly inflated banner header for that page.
		if (arrBanners.get(position) == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			header = inflater.inflate(R.layout.lv_header_banner, list, false);
		} else {
			header = arrBanners.get(position);
			try {
				// A View can have only one parent, so a stored header is detached before it is
				// added to another list.
				ViewGroup parent = (ViewGroup) header.getParent();
				if (parent != null)
					parent.removeView(header);
			} catch (Exception e) {
			}
		}
		return header;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the currently selected period each time the fragment returns to the foreground.
		omnitureState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_share) {
			String url;
			switch (mPage) {
				case 3:
					// The URL is built from a string resource with the session user name and the
					// selected period's see-more name.
					url = getResources().getString(R.string.url_see_more_artists,
							LastFMApplication.getInstance().session.getName(),
							periods.getPeriod(curPeriod).getSeeMoreName());
					MessageTools.shareUrl(getActivity(), url);
					analytics.getValue().sendAction(new AnalyticsEvent.ShareAction(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_ARTISTS));
					break;
				case 4:
					url = getResources().getString(R.string.url_see_more_albums,
							LastFMApplication.getInstance().session.getName(),
							periods.getPeriod(curPeriod).getSeeMoreName());
					MessageTools.shareUrl(getActivity(), url);
					analytics.getValue().sendAction(new AnalyticsEvent.ShareAction(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_ALBUMS));
					break;
				case 5:
					url = getResources().getString(R.string.url_see_more_tracks,
							LastFMApplication.getInstance().session.getName(),
							periods.getPeriod(curPeriod).getSeeMoreName());
					MessageTools.shareUrl(getActivity(), url);
					analytics.getValue().sendAction(new AnalyticsEvent.ShareAction(AnalyticsHandler.Screen.OMNI_SCREEN_TOP_TRACKS));
					break;
			}
		} else {
			// Other menu items are left unhandled so that other handlers can process them.
			return false;
		}
		// The share item is reported as handled even when mPage is not 3, 4 or 5 and nothing is
		// shared.
		return true;
	}
}
