/*
 * Shows the signed-in user's recent scrobbles in a pull-to-refresh list, with a header banner and
 * a toolbar avatar that opens settings. onCreateView binds the views and starts a load. When
 * online, LoadRecentTracksTask fetches up to 40 recent tracks off the main thread, caches them
 * under the "scrob" key and fills the list in onPostExecute. When offline, the fragment falls back
 * to that cache, but only if the list is still empty. listScrobbles is the state both paths
 * replace, and the avatar follows ScrobblesViewModel's user LiveData, which a refresh also
 * reloads.
 */
package fm.last.android.ui.scrobbles;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import fm.last.android.AndroidLastFmServerFactory;
import fm.last.android.LastFMApplication;
import fm.last.android.R;
import fm.last.android.cache.CacheManager;
import fm.last.android.ui.adapter.ScrobblesAdapter;
import fm.last.android.utils.AsyncTaskResult;
import fm.last.android.utils.MessageTools;
import fm.last.android.utils.OTHandler;
import fm.last.api.LastFmServer;
import fm.last.api.Session;
import fm.last.api.TrackOld;
import fm.last.api.WSError;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class ScrobblesFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private final Lazy<SharedPreferences> preferences = KoinJavaComponent.inject(SharedPreferences.class);
    private final Lazy<OTHandler> otHandler = KoinJavaComponent.inject(OTHandler.class);

    private final String TAG = this.getClass().getSimpleName();
    private ListView listView;
    /**
     * Holds the tracks currently shown and starts as an empty list, so updateScrobbles can use its
     * size to decide whether an offline load should read the cache; each load replaces it rather
     * than appending.
     */
    private ArrayList<TrackOld> listScrobbles = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshMain;
    private FrameLayout frEmpty;
    private Toolbar toolbar;
    private ImageView avatarImage;
    private final Lazy<ScrobblesViewModel> viewModel = KoinJavaComponent.inject(ScrobblesViewModel.class);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scrobbles, container, false);
        listView = rootView.findViewById(R.id.listView);
        frEmpty = rootView.findViewById(R.id.empty);
        swipeRefreshMain = rootView.findViewById(R.id.swipeContainerMain);
        swipeRefreshMain.setColorSchemeResources(R.color.bg_actionbar_red);
        // Converts 64 dp to pixels for this display, for example 128 px at a density of 2.0;
        // setProgressViewOffset uses it as the end position the refresh spinner moves to.
        int offset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                64,
                getResources().getDisplayMetrics()
        );

        swipeRefreshMain.setProgressViewOffset(false, 0, offset);
        swipeRefreshMain.setOnRefreshListener(this);

        preferences.getValue().getBoolean("premium", false);

        LayoutInflater activityInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated against listView with attachToRoot false, so it gets the list's layout params
        // but is added only once, through addHeaderView.
        View header = activityInflater.inflate(R.layout.lv_header_banner,
                listView,
                false);
        listView.addHeaderView(header);
        toolbar = rootView.findViewById(R.id.action_toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // getActivity can be null when the fragment is not attached, so the action bar is set only
        // when there is a host activity.
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setTitle(R.string.menu_scrobbles);
        }

        // Looked up inside the toolbar, so toolbar must be bound first; its click listener is
        // attached later, in onViewCreated.
        avatarImage = toolbar.findViewById(R.id.ivAvatar);
        // Runs after swipeRefreshMain is assigned, so the null guard in updateScrobbles lets the
        // first load through.
        updateScrobbles();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(ScrobblesFragment.this)
                        .navigate(R.id.action_scrobblesFragment_to_settingsFragment);
            }
        });
        setupBindings();
    }

    private void setupBindings() {
        // Observes with the view lifecycle owner, so the observer stops when the view is destroyed
        // and is re-added with the next view.
        viewModel.getValue().getUser().observe(getViewLifecycleOwner(), user -> {
            // A null user gives a null URL, and Glide then shows the default avatar, which serves
            // as both the placeholder and the error drawable.
            String url = user == null ? null : user.getURLforImageSize("large");
            Glide.with(this).load(url).placeholder(R.drawable.default_user_light_64dp).error(R.drawable.default_user_light_64dp).into(avatarImage);
        });
    }

    public void updateScrobbles() {
        // updateScrobbles is public and may run before onCreateView has bound the views; in that
        // case it only logs and returns.
        if (swipeRefreshMain == null) {
            Log.w(TAG, "NullPointerException updateScrobbles() view swipeRefreshMain is null");
            return;
        }
        if (LastFMApplication.getInstance().isNetworkConnected()) {
            new LoadRecentTracksTask().execute();
        } else {
            MessageTools.showMessageNoInternet(getActivity());
            swipeRefreshMain.setRefreshing(false);
            // The cache is read only when nothing is shown yet, so an offline refresh keeps tracks
            // that were already on screen.
            if (listScrobbles != null && listScrobbles.size() == 0) {
                loadCacheData();
            }
        }
    }

    private void loadCacheData() {
        TrackOld[] cacheResponse = null;
        try {
            // Reads the array that LoadRecentTracksTask saved under the same "scrob" key; any
            // failure is printed and leaves cacheResponse null.
            cacheResponse = (TrackOld[]) CacheManager
                    .getInstance(getContext().getApplicationContext())
                    .loadResponse("scrob");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With a null response the screen is left as it is; a cached empty array shows the empty
        // view instead.
        if (cacheResponse != null) {
            listScrobbles = new ArrayList(Arrays.asList(cacheResponse));
            if (listScrobbles.size() > 0) {
                listView.setAdapter(new ScrobblesAdapter(getActivity(), listScrobbles, listView));
                showEmptyContent(false);
            } else
                showEmptyContent(true);
        }
    }

    private void showEmptyContent(boolean show) {
        if (show)
            frEmpty.setVisibility(View.VISIBLE);
        else
            frEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // A pull refreshes both the track list and the user behind the toolbar avatar.
        updateScrobbles();
        viewModel.getValue().loadUser();
    }

    /**
     * Loads recent tracks in the background and stores them; its callbacks run on the main thread
     * and drive the refresh spinner and the empty view.
     */
    private class LoadRecentTracksTask extends AsyncTask<Void, Void, AsyncTaskResult<ArrayList<TrackOld>>> {
        @Override
        protected void onPreExecute() {
            swipeRefreshMain.setRefreshing(true);
            // Hides the empty view while loading, so it reappears only if this load comes back
            // empty.
            showEmptyContent(false);
        }

        @Override
        public AsyncTaskResult<ArrayList<TrackOld>> doInBackground(final Void... params) {
            try {
                LastFmServer server = AndroidLastFmServerFactory.getServer();
                Session session = LastFMApplication.getInstance().session;
                // Without a session there is no user to ask for; the null result makes
                // onPostExecute skip straight to stopping the spinner.
                if (session == null) {
                    return null;
                }
                // Asks for the 40 most recent tracks of the session's user; the second argument is
                // passed through as given.
                TrackOld[] recentTracks = server.getUserRecentTracks(
                        session.getName(),
                        "false",
                        40);

                listScrobbles = new ArrayList(Arrays.asList(recentTracks));
                // Saves the fresh result under "scrob" so an offline start can show it later
                // through loadCacheData.
                CacheManager
                        .getInstance(getContext().getApplicationContext())
                        .saveResponse("scrob", listScrobbles.toArray(new TrackOld[listScrobbles.size()]));

                return new AsyncTaskResult<>(listScrobbles);
            } catch (WSError e) {
                // Failures are wrapped in the result instead of thrown, so onPostExecute on the
                // main thread can report them in a dialog.
                return new AsyncTaskResult<>(e);
            } catch (Exception e) {
                return new AsyncTaskResult<>(e);
            }
        }

        @Override
        public void onPostExecute(final AsyncTaskResult<ArrayList<TrackOld>> result) {
            if (listView != null && result != null) {
                // Errors are checked before success, so a failed load shows a dialog and leaves
                // the previous list in place.
                if (result.getError() != null) {
                    result.getError().printStackTrace();
                    MessageTools.showDialogServerErr(getActivity());
                } else if (result.getWSError() != null) {
                    result.getWSError().printStackTrace();
                    MessageTools.showAlertDialog(getActivity(), 0, result.getWSError().getMessage());
                } else if (!isCancelled()) {
                    listScrobbles = result.getResult();

                    if (listScrobbles != null && listScrobbles.size() > 0) {
                        listView.setAdapter(new ScrobblesAdapter(getActivity(), listScrobbles, listView));
                        showEmptyContent(false);
                    } else {
                        // Clearing the adapter removes rows from an earlier load before the empty
                        // view is shown.
                        listView.setAdapter(null);
                        showEmptyContent(true);
                    }
                }
            }
            // Runs after any branch, also for a null result (no session).
            swipeRefreshMain.setRefreshing(false);
        }

    }
}
