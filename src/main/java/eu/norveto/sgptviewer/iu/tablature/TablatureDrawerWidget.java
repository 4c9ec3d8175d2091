/*
 * A drawer fragment for the tablature screen that shows the song title, artist, cover image and a
 * list of tracks, plus buttons for a video lesson, home, sharing, export, advanced settings and a
 * countdown option. In onAttach it takes the hosting activity as its TabHost and looks up the
 * TabPresenter fragment by the tag "TABFRAG". It must be attached and have built its views before
 * showTablature or loadJacket are called, since both write to the views. Picking a track loads it
 * on a background thread through the presenter, then shows it and closes the drawer. The selected
 * track and the video flag are kept in the host's settings between instances.
 */
package eu.norveto.sgptviewer.iu.tablature;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.PointTarget;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.AdvancedSettingsActivity;
import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.start.contracts.JacketCallback;
import eu.norveto.sgptviewer.iu.tablature.core.TabHost;
import eu.norveto.sgptviewer.iu.tablature.core.TabPresenter;
import eu.norveto.sgptviewer.iu.widgets.action.TrackListViewItem;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.model.Track;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.allfiles.CachedJacket;
import eu.norveto.sgptviewer.util.export.TabExportTask;
import eu.norveto.sgptviewer.util.jacket.SearchAndDownloadJacketTask;
import eu.norveto.sgptviewer.util.jacket.SearchAndDownloadManager;
import eu.norveto.sgptviewer.util.sync.SyncManager;

public class TablatureDrawerWidget extends Fragment {
    public static TablatureDrawerWidget newInstance() {
        return new TablatureDrawerWidget();
    }

    public TablatureDrawerWidget() {}

    /* < Data members > */
    TabHost host;
    /**
     * Set in onAttach and set to null in onDetach, so the click handlers that use it only work
     * while the fragment is attached.
     */
    TabPresenter tabPresenter;
    Tablature tablature;

    /**
     * One-based: it equals the selected row's child position in tracksList, where child 0 is not a
     * track row. For example, the first track gives 1 and maps to tablature.getTrack(0).
     */
    int trackIndex = 1;
    /**
     * Read from settings in onCreateView and written back in onSaveInstanceState; it decides
     * whether onViewStateRestored shows or hides the video.
     */
    private boolean videoDisplayed = false;
    ShowcaseView showcase;
    /* </Data members > */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement TabHost, or this cast throws a ClassCastException.
        host = (TabHost) activity;
        // findFragmentByTag returns null when no fragment with this tag has been added, which
        // would leave the presenter null.
        tabPresenter = (TabPresenter) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("TABFRAG");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drawer_tab, container, false);
        // The value saved in settings wins over the default of 1; the saved-state bundle is not
        // read here.
        trackIndex = host.getSettings().getInt("tab_activity_track_index", trackIndex);
        videoDisplayed = host.getSettings().getBoolean("VIDEO_DISPLAYED", false);
        songName = (TextView) rootView.findViewById(R.id.song_name);
        artistName = (TextView) rootView.findViewById(R.id.artist_name);
        jacketImage = (ImageView) rootView.findViewById(R.id.image_jacket);
        jacketProgress = (ProgressBar) rootView.findViewById(R.id.image_jacket_progress);

        tracksList = (LinearLayout) rootView.findViewById(R.id.tracks_list);
        lessonButton = (Button) rootView.findViewById(R.id.button_lesson);
        lessonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are a start time of 0 ms, no autoplay and lightbox mode; videoId
                // is the one set by showTablature.
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(),
                        "YOUR_YOUTUBE_API_KEY",
                        videoId,
                        0,
                        false,
                        true);
                startActivity(intent);
            }
        });
        // The button stays hidden until showTablature finds a tablature with a non-empty video id.
        lessonButton.setVisibility(View.GONE);

        rootView.findViewById(R.id.button_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rootView.findViewById(R.id.button_share_on_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a network; otherwise the host shows its error instead.
                if (host.isNetworkAvailable()) {
                    SyncManager.getInstance().share();
                } else {
                    host.showError();
                }
            }
        });
        Button buttonPrintOnPaper = (Button) rootView.findViewById(R.id.button_print);
        // Without the "is_print_user" flag, export shows a locked icon and a notice only; with it,
        // the button runs the real export.
        if (!host.getSettings().getBoolean("is_print_user", false)) {
            buttonPrintOnPaper.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_menu_export_locked_drawer), null, null, null);
            buttonPrintOnPaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Crouton.makeText(getActivity(), R.string.frag_tabdrawer_export_buy, Style.INFO).show();
                }
            });
        } else {
            buttonPrintOnPaper.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_menu_export_drawer), null, null, null);
            buttonPrintOnPaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (host.isNetworkAvailable()) {
                        // Both parts default to on. For example, if tab and score are both off,
                        // the tab is still exported and the score is not; if only the score is on,
                        // only the score is exported.
                        final boolean tab = host.getSettings().getBoolean("pref_key_tab", true);
                        final boolean notation = host.getSettings().getBoolean("pref_key_score", true);
                        TabExportTask exportTask = new TabExportTask(getActivity());
                        // trackIndex is one-based, so 1 is subtracted to get the zero-based track.
                        exportTask.setTrack(tablature.getTrack(trackIndex - 1));
                        // the tablature is exported when neither part is enabled
                        exportTask.setTabEnabled(tab || (!tab && !notation));
                        exportTask.setScoreEnabled(notation);
                        // The file to export comes from the "file_to_open" extra of the intent
                        // that started the activity.
                        exportTask.execute(getActivity().getIntent().getStringExtra("file_to_open"));
                        // The drawer closes and the notice appears as soon as the task starts, not
                        // when the export ends.
                        host.closeDrawer();
                        Crouton.makeText(getActivity(), R.string.frag_tabdrawer_export_running, Style.INFO).show();
                    } else {
                        host.showError();
                    }
                }
            });
        }

        rootView.findViewById(R.id.button_advancedsettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AdvancedSettingsActivity.class);
                // The settings screen is given the current tab mode, the one-based track index and
                // the file path.
                intent.putExtra("tab_activity_tab_mode", tabPresenter.getTabMode());
                intent.putExtra("tab_activity_track_index", trackIndex);
                intent.putExtra("file_to_open", getActivity().getIntent().getStringExtra("file_to_open"));
                startActivity(intent);
            }
        });
        CheckBox useCountdownOp = (CheckBox) rootView.findViewById(R.id.use_countdown_op);
        useCountdownOp.setChecked(host.getSettings().getBoolean("pref_use_countdown", false));
        useCountdownOp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = host.getSettings().edit();
                editor.putBoolean("pref_use_countdown", isChecked);
                // apply writes to disk in the background, but the in-memory value changes at once,
                // before the presenter is told to update.
                editor.apply();
                tabPresenter.updateCountdown();
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        tabPresenter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // The state goes both into the bundle and into settings. onCreateView reads only the
        // settings copy, and commit writes it at once.
        out.putInt("trackIndex", trackIndex);
        out.putBoolean("VIDEO_DISPLAYED", videoDisplayed);
        SharedPreferences.Editor editor = host.getSettings().edit();
        editor.putInt("tab_activity_track_index", trackIndex);
        editor.putBoolean("VIDEO_DISPLAYED", videoDisplayed);
        editor.commit();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only when the fragment is recreated, which gives a non-null bundle, does the video
        // follow the flag read from settings.
        if (savedInstanceState != null) {
            if (videoDisplayed) {
                host.showVideo();
            } else {
                host.hideVideo();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, but showIntroShowcase shows nothing once "pref_tab_showcase" is
        // false.
        showIntroShowcase();
    }

    private void showIntroShowcase() {
        try {
            if (host.getSettings().getBoolean("pref_tab_showcase", true)) {
                // The first showcase points at the top-left corner of the screen rather than at a
                // view.
                showcase = new ShowcaseView.Builder(getActivity()).setTarget(new PointTarget(0, 0))
                        .setContentTitle(R.string.frag_tabdrawer_showcase).setContentText(R.string.frag_tabdrawer_showcase_2)
                        .hideOnTouchOutside().build();
                showcase.setOnShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView view) {
                        // Hiding the first showcase clears the flag so the intro does not show
                        // again. It then builds and shows a second showcase that points at the
                        // host's target view.
                        SharedPreferences.Editor editor = host.getSettings().edit();
                        editor.putBoolean("pref_tab_showcase", false);
                        editor.commit();
                        showcase = new ShowcaseView.Builder(getActivity()).setTarget(new ViewTarget(host.getShowcaseTarget()))
                                .setContentTitle(R.string.frag_tabdrawer_showcase_3).setContentText(R.string.frag_tabdrawer_showcase_4)
                                .hideOnTouchOutside().build();
                        showcase.show();
                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView view) {}

                    @Override
                    public void onShowcaseViewShow(ShowcaseView view) {}

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent event) {}
                });
                showcase.show();
            }
        } catch (Exception e) {
            // Any failure while building the showcase is logged and ignored. String.valueOf turns
            // a null message into "null".
            Log.e("GTV", String.valueOf(e.getMessage()));
        }
    }

    /* < Specifics methods > */
    public void showTablature(Tablature tablature) {
        // The stored tablature is what the export button reads its tracks from.
        this.tablature = tablature;
        // The lesson button is only shown when there is a video id. It is not hidden again here
        // when the id is missing.
        if (tablature.hasVideo() && tablature.getVideoId() != null  && tablature.getVideoId().length() > 0 && lessonButton != null) {
            lessonButton.setVisibility(View.VISIBLE);
            videoId = tablature.getVideoId();
        }
        songName.setText(tablature.getTitle());
        artistName.setText(tablature.getArtist());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Removes every row but the first, so each call rebuilds the list under the fixed child 0.
        tracksList.removeViewsInLayout(1, tracksList.getChildCount() - 1);
        for (int i = 0; i < tablature.getTracks().size(); i++) {
            View trackItemView = inflater.inflate(R.layout.item_tracks, tracksList, false);
            ((TrackListViewItem) trackItemView.findViewById(R.id.track_item)).setSGTPTrack(tablature.getTrack(i));
            // The tag holds the zero-based index and the track, and the click handler reads both.
            trackItemView.setTag(new Object[]{i, tablature.getTrack(i)});
            // Before the row is added, the child count is i + 1, so the row whose position equals
            // trackIndex is highlighted. For example, trackIndex 2 highlights track i = 1.
            if (tracksList.getChildCount() == trackIndex) {
                trackItemView.setBackgroundResource(R.color.holo_blue_dark);
            }
            trackItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The old highlight is cleared by its child position before trackIndex
                    // changes.
                    tracksList.getChildAt(trackIndex).setBackgroundResource(android.R.color.transparent);
                    // The zero-based index from the tag plus 1 is stored, matching the row's child
                    // position.
                    trackIndex = ((Integer) ((Object[]) v.getTag())[0]) + 1;

                    v.setBackgroundResource(R.color.holo_blue_dark);
                    new AsyncTask<Void, Void, Exception>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            // The progress indicator shown belongs to the clicked row only.
                            v.findViewById(R.id.track_item_progress).setVisibility(View.VISIBLE);
                        }

                        @Override
                        protected Exception doInBackground(Void... params) {
                            try {
                                // Loading runs off the UI thread; showing the track, or the error
                                // notice, waits for onPostExecute.
                                tabPresenter.loadTrack((Track)
                                        ((Object[]) v.getTag())[1]);
                            } catch (Exception e) {
                                // The exception is returned rather than thrown, so onPostExecute
                                // can report it on the UI thread.
                                return e;
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Exception result) {
                            super.onPostExecute(result);
                            v.findViewById(R.id.track_item_progress).setVisibility(View.GONE);
                            // When loading fails, the alert shows and the drawer stays open.
                            // trackIndex and the highlight already point at the failed row.
                            if (result != null) {
                                Crouton.makeText(getActivity(), R.string.view_work_error, Style.ALERT).show();
                                return;
                            }
                            tabPresenter.showTrack((Track)
                                    ((Object[]) v.getTag())[1]);
                            host.closeDrawer();
                        }
                    }.execute();
                }
            });
            tracksList.addView(trackItemView);
        }
    }

    public void loadJacket(String path, String artist, String title) {
        if (path != null && path.length() > 0) {
            path = path.replace("http://", "/http:/");
            AllFilesManager allFilesManager = AllFilesManager.getInstance(getActivity());
            CachedJacket jacket = allFilesManager.getJacket(path);
            // A cached image counts only if its path is not null, not empty and not "0"; otherwise
            // the default drawable is shown.
            if (jacket != null && jacket.getImagePath() != null && !jacket.getImagePath().equals("0") && jacket.getImagePath().length() > 0) {
                jacketImage.setImageURI(Uri.parse(jacket.getImagePath()));
            } else {
                jacketImage.setImageResource(R.drawable.ic_jacket_default);
            }
            // A missing image (null, "" or "0") is searched for.
            if (host.isNetworkAvailable() && jacket != null && (jacket.getImagePath() == null || jacket.getImagePath().length() <= 1)
                    && artist != null && !artist.startsWith("Undefined")
                    && !SearchAndDownloadManager.getInstance().isSearching(jacket.getId()) ) {
                // A search also needs a network, an existing cache entry, an artist not starting
                // with "Undefined", and no search already running for this jacket id. Any image
                // path of one character or less counts as missing.
                new SearchAndDownloadJacketTask(allFilesManager, new JacketCallback() {
                    @Override
                    public void onJacketFound(String localpath) {
                        if (localpath != null){
                            // A null path leaves the current image in place, and the progress
                            // indicator is hidden either way.
                            jacketImage.setImageURI(Uri.parse(localpath));
                        }
                        jacketProgress.setVisibility(View.GONE);
                    }
                })
                .execute(String.valueOf(jacket.getId()), artist, title);
                // The progress indicator is shown after the task starts and is hidden by the
                // callback.
                jacketProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showDriveJacket() {
        jacketImage.setImageResource(R.drawable.ic_jacket_gdrive);
    }

    public int getSelectedTrackPosition() {
        // Converts the one-based trackIndex to a zero-based track position.
        return trackIndex - 1;
    }

    /* </Specifics methods > */

    /* < Widgets > */
    private TextView songName;
    private TextView artistName;
    ImageView jacketImage;
    ProgressBar jacketProgress;
    LinearLayout tracksList;
    /**
     * Null until onCreateView runs, which is why showTablature checks it.
     */
    private Button lessonButton = null;
    /**
     * Set by showTablature and read by the lesson button when it is clicked.
     */
    String videoId = null;
    /* </Widgets > */
}
