/*
 * Holds direct references to the views of the fragment_reports layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds each required child by id under that root and passes them all to the private
 * constructor. Two children, btnShare and errorLayout, are included layouts wrapped in their own
 * binding objects. The first child that cannot be found stops binding with a NullPointerException
 * naming that id, so bind either returns a complete object or none. All fields are final, so the
 * binding keeps the same view instances for its whole life.
 */
package fm.last.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.last.android.R;

/**
 * Implements ViewBinding, so generic code can use it through getRoot alone; the private
 * constructor can only be reached from bind in this class.
 */
public final class FragmentReportsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; bind casts it to FrameLayout, so a
   * layout with another top view type fails with a ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView blockedReportsFragment;

  /**
   * Binding for the included share-button layout rather than the raw view; bind built it from the
   * view found under R.id.btnShare, and that layout's own children are reached through this
   * object.
   */
  @NonNull
  public final ViewShareButtonBinding btnShare;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Wrapped the same way as btnShare, so the error layout's inner views are reached through
   * LayoutReportErrorBinding.
   */
  @NonNull
  public final LayoutReportErrorBinding errorLayout;

  @NonNull
  public final FragmentContainerView fragmentBarChart;

  @NonNull
  public final FragmentContainerView fragmentClock;

  @NonNull
  public final FragmentContainerView fragmentDiscoveries;

  @NonNull
  public final FragmentContainerView fragmentFavAlbum;

  @NonNull
  public final FragmentContainerView fragmentFavArtist;

  @NonNull
  public final FragmentContainerView fragmentFavSong;

  @NonNull
  public final FragmentContainerView fragmentGlobalScrobbles;

  @NonNull
  public final FragmentContainerView fragmentHowYouScrobbledChart;

  @NonNull
  public final FragmentContainerView fragmentListeningWeek;

  @NonNull
  public final FragmentContainerView fragmentMainstreamMeter;

  @NonNull
  public final FragmentContainerView fragmentMostActiveDays;

  @NonNull
  public final FragmentContainerView fragmentMostPopular;

  @NonNull
  public final FragmentContainerView fragmentScrobbledTopAlbum;

  @NonNull
  public final FragmentContainerView fragmentScrobbledTopArtist;

  @NonNull
  public final FragmentContainerView fragmentScrobbledTopTrack;

  @NonNull
  public final FragmentContainerView fragmentTopTags;

  @NonNull
  public final FragmentContainerView fragmentTrends;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView: bind does not look it up by id but casts the root itself, so
   * rootLayout and getRoot() return one instance.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvDiscoveriesTitle;

  @NonNull
  public final TextView tvHowYouScrobbledTitle;

  @NonNull
  public final TextView tvListeningWeekTitle;

  @NonNull
  public final TextView tvOnRepeatTitle;

  private FragmentReportsBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView blockedReportsFragment,
      @NonNull ViewShareButtonBinding btnShare, @NonNull LinearLayout contentLayout,
      @NonNull LayoutReportErrorBinding errorLayout,
      @NonNull FragmentContainerView fragmentBarChart,
      @NonNull FragmentContainerView fragmentClock,
      @NonNull FragmentContainerView fragmentDiscoveries,
      @NonNull FragmentContainerView fragmentFavAlbum,
      @NonNull FragmentContainerView fragmentFavArtist,
      @NonNull FragmentContainerView fragmentFavSong,
      @NonNull FragmentContainerView fragmentGlobalScrobbles,
      @NonNull FragmentContainerView fragmentHowYouScrobbledChart,
      @NonNull FragmentContainerView fragmentListeningWeek,
      @NonNull FragmentContainerView fragmentMainstreamMeter,
      @NonNull FragmentContainerView fragmentMostActiveDays,
      @NonNull FragmentContainerView fragmentMostPopular,
      @NonNull FragmentContainerView fragmentScrobbledTopAlbum,
      @NonNull FragmentContainerView fragmentScrobbledTopArtist,
      @NonNull FragmentContainerView fragmentScrobbledTopTrack,
      @NonNull FragmentContainerView fragmentTopTags,
      @NonNull FragmentContainerView fragmentTrends, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout rootLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvDiscoveriesTitle, @NonNull TextView tvHowYouScrobbledTitle,
      @NonNull TextView tvListeningWeekTitle, @NonNull TextView tvOnRepeatTitle) {
    this.rootView = rootView;
    this.blockedReportsFragment = blockedReportsFragment;
    this.btnShare = btnShare;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.fragmentBarChart = fragmentBarChart;
    this.fragmentClock = fragmentClock;
    this.fragmentDiscoveries = fragmentDiscoveries;
    this.fragmentFavAlbum = fragmentFavAlbum;
    this.fragmentFavArtist = fragmentFavArtist;
    this.fragmentFavSong = fragmentFavSong;
    this.fragmentGlobalScrobbles = fragmentGlobalScrobbles;
    this.fragmentHowYouScrobbledChart = fragmentHowYouScrobbledChart;
    this.fragmentListeningWeek = fragmentListeningWeek;
    this.fragmentMainstreamMeter = fragmentMainstreamMeter;
    this.fragmentMostActiveDays = fragmentMostActiveDays;
    this.fragmentMostPopular = fragmentMostPopular;
    this.fragmentScrobbledTopAlbum = fragmentScrobbledTopAlbum;
    this.fragmentScrobbledTopArtist = fragmentScrobbledTopArtist;
    this.fragmentScrobbledTopTrack = fragmentScrobbledTopTrack;
    this.fragmentTopTags = fragmentTopTags;
    this.fragmentTrends = fragmentTrends;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.tvDiscoveriesTitle = tvDiscoveriesTitle;
    this.tvHowYouScrobbledTitle = tvHowYouScrobbledTitle;
    this.tvListeningWeekTitle = tvListeningWeekTitle;
    this.tvOnRepeatTitle = tvOnRepeatTitle;
  }

  /**
   * Returns the root stored at construction, the same view that was passed to bind, not a fresh
   * lookup.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from XML are not applied and the view is
   * not added anywhere; placing it is up to the caller.
   */
  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; when attachToParent is true, parent must be non-null because
   * the view is added with parent.addView directly.
   */
  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attaching: a non-null parent still lets the inflater build
    // the root's layout params, and the actual add happens just below.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional add, so a missing view throws even though the root may
    // already sit inside parent.
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated root. Views are searched in a fixed order and only
   * the first missing id is reported; with both fragmentClock and fragmentTrends absent, the error
   * names fragmentClock because its lookup comes first.
   */
  @NonNull
  public static FragmentReportsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.blockedReportsFragment;
      // findChildViewById searches below rootView and returns null when nothing carries the id;
      // the cast to the declared type is implicit, so a view of another class under this id fails
      // with a ClassCastException.
      FragmentContainerView blockedReportsFragment = ViewBindings.findChildViewById(rootView, id);
      if (blockedReportsFragment == null) {
        break missingId;
      }

      id = R.id.btnShare;
      View btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }
      // Only the include's root is checked here; its inner views are resolved by
      // ViewShareButtonBinding.bind, outside this method's missing-id handling.
      ViewShareButtonBinding binding_btnShare = ViewShareButtonBinding.bind(btnShare);

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      LayoutReportErrorBinding binding_errorLayout = LayoutReportErrorBinding.bind(errorLayout);

      id = R.id.fragmentBarChart;
      FragmentContainerView fragmentBarChart = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBarChart == null) {
        break missingId;
      }

      id = R.id.fragmentClock;
      FragmentContainerView fragmentClock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClock == null) {
        break missingId;
      }

      id = R.id.fragmentDiscoveries;
      FragmentContainerView fragmentDiscoveries = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiscoveries == null) {
        break missingId;
      }

      id = R.id.fragmentFavAlbum;
      FragmentContainerView fragmentFavAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavAlbum == null) {
        break missingId;
      }

      id = R.id.fragmentFavArtist;
      FragmentContainerView fragmentFavArtist = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavArtist == null) {
        break missingId;
      }

      id = R.id.fragmentFavSong;
      FragmentContainerView fragmentFavSong = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavSong == null) {
        break missingId;
      }

      id = R.id.fragmentGlobalScrobbles;
      FragmentContainerView fragmentGlobalScrobbles = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGlobalScrobbles == null) {
        break missingId;
      }

      id = R.id.fragmentHowYouScrobbledChart;
      FragmentContainerView fragmentHowYouScrobbledChart = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHowYouScrobbledChart == null) {
        break missingId;
      }

      id = R.id.fragmentListeningWeek;
      FragmentContainerView fragmentListeningWeek = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListeningWeek == null) {
        break missingId;
      }

      id = R.id.fragmentMainstreamMeter;
      FragmentContainerView fragmentMainstreamMeter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainstreamMeter == null) {
        break missingId;
      }

      id = R.id.fragmentMostActiveDays;
      FragmentContainerView fragmentMostActiveDays = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMostActiveDays == null) {
        break missingId;
      }

      id = R.id.fragmentMostPopular;
      FragmentContainerView fragmentMostPopular = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMostPopular == null) {
        break missingId;
      }

      id = R.id.fragmentScrobbledTopAlbum;
      FragmentContainerView fragmentScrobbledTopAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScrobbledTopAlbum == null) {
        break missingId;
      }

      id = R.id.fragmentScrobbledTopArtist;
      FragmentContainerView fragmentScrobbledTopArtist = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScrobbledTopArtist == null) {
        break missingId;
      }

      id = R.id.fragmentScrobbledTopTrack;
      FragmentContainerView fragmentScrobbledTopTrack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScrobbledTopTrack == null) {
        break missingId;
      }

      id = R.id.fragmentTopTags;
      FragmentContainerView fragmentTopTags = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopTags == null) {
        break missingId;
      }

      id = R.id.fragmentTrends;
      FragmentContainerView fragmentTrends = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTrends == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly; id is not updated because this step cannot
      // produce a missing-view error.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDiscoveriesTitle;
      TextView tvDiscoveriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoveriesTitle == null) {
        break missingId;
      }

      id = R.id.tvHowYouScrobbledTitle;
      TextView tvHowYouScrobbledTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHowYouScrobbledTitle == null) {
        break missingId;
      }

      id = R.id.tvListeningWeekTitle;
      TextView tvListeningWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListeningWeekTitle == null) {
        break missingId;
      }

      id = R.id.tvOnRepeatTitle;
      TextView tvOnRepeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnRepeatTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the private rootView
      // field, which gives the same object as rootLayout.
      return new FragmentReportsBinding((FrameLayout) rootView, blockedReportsFragment,
          binding_btnShare, contentLayout, binding_errorLayout, fragmentBarChart, fragmentClock,
          fragmentDiscoveries, fragmentFavAlbum, fragmentFavArtist, fragmentFavSong,
          fragmentGlobalScrobbles, fragmentHowYouScrobbledChart, fragmentListeningWeek,
          fragmentMainstreamMeter, fragmentMostActiveDays, fragmentMostPopular,
          fragmentScrobbledTopAlbum, fragmentScrobbledTopArtist, fragmentScrobbledTopTrack,
          fragmentTopTags, fragmentTrends, progressBar, rootLayout, scrollView, tvDiscoveriesTitle,
          tvHowYouScrobbledTitle, tvListeningWeekTitle, tvOnRepeatTitle);
    }
    // Turns the numeric id left by the failed step into its package:type/entry resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the exception ends the call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
