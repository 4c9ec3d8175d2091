/*
 * Fills a list with news cards loaded in the background each time the fragment resumes, and offers
 * a retry row when loading fails. NewsLoadTask reports back through onNewsLoaded or onNewsError. A
 * result that arrives after detach is dropped because host is then null. On resume the fragment
 * also sets up the +1 button, which sends an analytics event on click. It also shows a one-time
 * showcase whose dismissal is stored in the host's settings.
 */
package eu.norveto.sgptviewer.ui.start;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.PointTarget;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.plus.PlusOneButton;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.adapters.CardAdapter;
import eu.norveto.sgptviewer.iu.start.callbacks.HomeHost;
import eu.norveto.sgptviewer.util.news.CardItem;
import eu.norveto.sgptviewer.util.news.NewsCallback;
import eu.norveto.sgptviewer.util.news.NewsLoadTask;

import java.util.List;

/**
 * A simple {@link ListFragment} subclass that displays the latest news,
 * a +1 button and a one-time showcase.
 */
public class HomeFragment extends ListFragment implements NewsCallback {

    HomeHost host;

    private CardAdapter newsAdapter;
    private LinearLayout refreshLayout;
    ProgressBar refreshProgress;

    private PlusOneButton plusOneButton;
    private ShowcaseView showcaseView;

    public HomeFragment() {
    }

    private void showShowcase() {
        try {
            // The flag defaults to true and is set to false only when the showcase is hidden, so
            // the showcase appears on each resume until the user dismisses it once.
            if (host.getSettings().getBoolean("display_showcase", true)) {
                // PointTarget(0, 0) aims at the screen's top-left corner rather than at a view.
                showcaseView = new ShowcaseView.Builder(getActivity()).setTarget(new PointTarget(0, 0))
                        .setContentTitle(R.string.frag_home_showcase).setContentText(R.string.frag_home_showcase_2)
                        .hideOnTouchOutside().setShowcaseEventListener(new SimpleShowcaseEventListener() {

                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {
                        SharedPreferences.Editor edit = host.getSettings().edit();
                        edit.putBoolean("display_showcase", false);
                        edit.commit();
                    }
                }).build();

                showcaseView.show();
            }
        } catch (Exception e) {
            // Any failure while building or showing the showcase is only logged, so the rest of
            // onResume still runs.
            Log.e("GTV", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Loads and displays the latest news.
     */
    final void loadNews() {
        // The retry row is hidden while a load runs; onNewsError shows it again.
        refreshLayout.setVisibility(View.GONE);
        NewsLoadTask task = new NewsLoadTask(this);
        task.execute();
    }

    @Override
    public void onNewsLoaded(List<CardItem> cards) {
        // A load that ends after detach has no screen to fill.
        if (host == null) {
            return;
        }
        refreshLayout.setVisibility(View.GONE);

        // Each load builds a new adapter, which replaces the list's content rather than appending
        // to it.
        newsAdapter = new CardAdapter(getActivity(), R.layout.item_news, cards);
        setListAdapter(newsAdapter);
    }

    @Override
    public void onNewsError() {
        // Shows the retry row and stops the spinner that the refresh button started.
        refreshLayout.setVisibility(View.VISIBLE);
        refreshProgress.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the activity implements HomeHost.
        host = (HomeHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_home, container, false);

        // Find the Google+ PlusOneButton view in your View hierarchy
        plusOneButton = (PlusOneButton) layout.findViewById(R.id.plus_one_standard_button);

        LinearLayout refreshButton = (LinearLayout) layout.findViewById(R.id.refresh_history_button);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry needs the network; offline, an alert is shown inside R.id.txt_message
                // instead.
                if (host.isNetworkAvailable()) {
                    refreshProgress.setVisibility(View.VISIBLE);
                    loadNews();
                } else {
                    Crouton.makeText(getActivity(), R.string.frag_websearch_error_1, Style.ALERT, R.id.txt_message).show();
                }
            }
        });

        refreshLayout = (LinearLayout) layout.findViewById(R.id.new_refresh_layout);
        // The retry row and the spinner both start hidden and appear only on an error or a retry
        // tap.
        refreshLayout.setVisibility(View.GONE);
        refreshProgress = (ProgressBar) layout.findViewById(R.id.refresh_new_progress);
        refreshProgress.setVisibility(View.GONE);

        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh the state of the +1 button each time the activity receives focus.
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=eu.norveto.sgptviewer", 0);

        plusOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EasyTracker may return no tracker, so the social event is sent only when one
                // exists.
                Tracker tracker = EasyTracker.getTracker();
                if (tracker != null) {
                    tracker.sendSocial("GTV", "Google+", "https://play.google.com/store/apps/details?id=eu.norveto.sgptviewer");
                }
            }
        });

        // Runs on every resume, so news is fetched again and the showcase check repeats each time
        // the fragment returns to the foreground.
        showShowcase();
        loadNews();
    }

}
