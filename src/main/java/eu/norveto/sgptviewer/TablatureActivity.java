/*
 * Hosts the tablature screen. onCreate builds the layout, places the tab view fragment, puts one
 * of three bar fragments in a shared container, and places the drawer widget either in a fixed
 * side container or in a slide-out DrawerLayout. The fragments call back through the host
 * interfaces to set the track, the song details and the position. barMode decides which bar
 * fragment receives positions and answers view and playback queries. The screen is kept on between
 * onResume and onPause, each pause gives the base class a chance to show an interstitial, and the
 * ad setup reads the ad-free flags from the store that getSettings returns.
 */
package eu.norveto.sgptviewer;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import eu.norveto.sgptviewer.iu.drawer.DrawerToggleListener;
import eu.norveto.sgptviewer.iu.tablature.NewTablatureListWidget;
import eu.norveto.sgptviewer.iu.tablature.PlaybarFragment;
import eu.norveto.sgptviewer.iu.tablature.ScrollbarFragment;
import eu.norveto.sgptviewer.iu.tablature.TabViewFragment;
import eu.norveto.sgptviewer.iu.tablature.TabViewMode;
import eu.norveto.sgptviewer.iu.tablature.TablatureDrawerWidget;
import eu.norveto.sgptviewer.iu.tablature.WorkbarFragment;
import eu.norveto.sgptviewer.iu.tablature.core.TabHost;
import eu.norveto.sgptviewer.iu.tablature.core.TablatureHost;
import eu.norveto.sgptviewer.iu.tablature.TablatureToolbar;
import eu.norveto.sgptviewer.iu.widgets.action.TrackListViewItem;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.model.Track;
import eu.norveto.sgptviewer.util.player.MidFilePlayerService;
import eu.norveto.sgptviewer.util.session.SessionManager;
import eu.norveto.sgptviewer.util.sync.SyncManager;

/*
 * Shows a tablature together with its play, work and scroll bars and the drawer,
 * and sets up the ads of the screen.
 */
public class TablatureActivity extends BaseAdActivity implements TablatureHost, TabHost {
    // The drawerLayout
    private DrawerLayout drawerLayout;
    // The drawerToggle
    private ActionBarDrawerToggle drawerToggle;
    // The current bar mode
    private TabViewMode barMode = TabViewMode.PLAYBAR;
    // The fragment of the Playbar
    private PlaybarFragment playbarFragment = null;
    // The fragment of the Workbar
    private WorkbarFragment workbarFragment = null;
    // The fragment of the Scrollbar
    private ScrollbarFragment scrollbarFragment = null;
    // The toolbar
    private TablatureToolbar toolbar = null;
    // The tablature list widget
    private NewTablatureListWidget tablatureListWidget = null;
    // The drawer widget
    private TablatureDrawerWidget drawerWidget = null;
    // The settings
    private SharedPreferences settings;
    // The action bar widget to show the current track
    private TrackListViewItem trackListItem;
    // Track waiting for the action bar widget to be created
    private Track pendingTrack;
    // The sync manager
    SyncManager syncManager = SyncManager.getInstance();
    // Request code of the video started by showVideo
    private static final int REQUEST_VIDEO = 1;

    /**
     * Constructor. It initializes the fragments.
     */
    public TablatureActivity() {
        // Field initializers run after super() returns, so each null check here sees null and
        // every instance builds its own fragments and widgets; setBarMode later swaps these same
        // instances in and out.
        super();
        
        if (this.playbarFragment == null) {
            this.playbarFragment = PlaybarFragment.newInstance();
        }
        if (this.workbarFragment == null) {
            this.workbarFragment = WorkbarFragment.newInstance();
        }
        if (this.scrollbarFragment == null) {
            this.scrollbarFragment = ScrollbarFragment.newInstance();
        }
        if (this.drawerWidget == null) {
            this.drawerWidget = TablatureDrawerWidget.newInstance();
        }
        if (this.toolbar == null) {
            this.toolbar = TablatureToolbar.newInstance();
        }
        if (this.tablatureListWidget == null) {
            this.tablatureListWidget = NewTablatureListWidget.newInstance();
        }
    }

    private void disableKeepScreenOn() {
        try {
            // Runs on both pause and destroy, so the flag is cleared whichever comes first.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (NullPointerException e ) {
            // catch just in case
        }
    }

    private void enableKeepScreenOn() {
        // Set in onCreate and again on every onResume, pairing with the clear in onPause.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getSelectedTrackPosition() {
        // The drawer widget holds the track selection, so the host only forwards the query.
        return drawerWidget.getSelectedTrackPosition();
    }
    
    @Override
    public void showToolbarHint() {
        toolbar.showHint("yApfVsCyWvk");
    }

    @Override
    public void onTabsHidden() {
    }
    
    @Override
    public void setTrack(Track track) {
        // The action-bar item exists only after onCreateOptionsMenu. A track that arrives earlier
        // is parked in pendingTrack, where only the latest one is kept, and it is applied when the
        // menu is built.
        if (trackListItem != null) {
            trackListItem.setSGTPTrack(track);
            pendingTrack = null;
        } else {
            pendingTrack = track;
        }
        
    }

    @Override
    public void applySongInfo(Tablature info) {
        String songName = info.getTitle();
        String artistName = info.getArtist();
        
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(songName);
            // The subtitle is left unchanged when the artist is an empty string.
            if(!"".equals(artistName)) {
                getSupportActionBar().setSubtitle(artistName);
            }
            if (this.drawerWidget != null) {
                this.drawerWidget.showTablature(info);
                // When the intent's file_to_open_is_gdrive flag is set, the drive jacket is shown.
                // Otherwise the jacket is loaded from the file_to_open path with the artist and
                // title.
                if (getIntent() != null && getIntent().getBooleanExtra("file_to_open_is_gdrive", false)) {
                    this.drawerWidget.showDriveJacket();
                } else if (getIntent() != null ) {
                    this.drawerWidget.loadJacket(getIntent().getStringExtra("file_to_open"), artistName, songName);
                }
            }
        }

        // Opens the video on its own when the display-video preference is on and a non-empty id
        // exists. The intent asks for lightbox mode without autoplay. Because it is started with
        // startActivity rather than for result, hideVideo's finishActivity does not close it.
        if (settings.getBoolean("pref_key_display_video", false) && info.hasVideo() && info.getVideoId() != null && info.getVideoId().length() > 0 ) {
            startActivity(YouTubeStandalonePlayer.createVideoIntent(this, "YOUR_YOUTUBE_API_KEY", info.getVideoId(), 0, false, true));
        }
    }
    
    @Override
    public void setBarMode(TabViewMode barMode) {
        // Fragments are swapped only on a real change; a mode outside the three commits nothing
        // but is still stored. Because barMode starts as PLAYBAR, matching the fragment committed
        // in onCreate, an initial PLAYBAR request does nothing.
        if (this.barMode != barMode) {
            switch (barMode) {
            case PLAYBAR:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, playbarFragment).commit();
                break;
            case WORKBAR:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, workbarFragment).commit();
                break;
            case SCROLLBAR:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, scrollbarFragment).commit();
                break;
            default:
                break;
            }
        }
        this.barMode = barMode;
    }

    @Override
    public void onPositionChanged(int pos) {
        // Positions go only to the bar currently shown; the scrollbar fragment receives none.
        switch (barMode) {
        case PLAYBAR:
            if (playbarFragment != null) {
                playbarFragment.setPosition(pos);
            }
            break;
        case WORKBAR:
            if (workbarFragment != null) {
                workbarFragment.setPosition(pos);
            }
            break;
        case SCROLLBAR:
            break;
        default:
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.activity_tablature);
        // The layout must be set before the ad views are looked up; they reach the base class
        // through adView and adFakeView.
        adView = (AdView) findViewById(R.id.adView);
        adFakeView = (LinearLayout) findViewById(R.id.adFakeView);
        
        // Loaded before anything that calls getSettings, including the interstitial counting that
        // can run on the first onPause.
        settings = getSharedPreferences("guitartabviewersettings", MODE_PRIVATE);
        
        enableKeepScreenOn();

        // The tab view comes first: the bars and the drawer look it up by its tag when attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.tab_container, new TabViewFragment(), "TABFRAG").commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, playbarFragment).commit();

        // Set the DrawerWidget
        FrameLayout fragmentDrawerContainer = (FrameLayout) findViewById(R.id.fragment_drawer_container);
        // A layout with a fixed drawer container shows the widget there with no toggle, so
        // drawerLayout and drawerToggle stay null and closeDrawer and the home toggle do nothing.
        // Otherwise the widget goes into the slide-out drawer, and the toggle is created only if
        // drawer_layout_tab exists.
        if (fragmentDrawerContainer != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_drawer_container, this.drawerWidget).commit();
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_tab);
            if (drawerLayout != null) {
                drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
                drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer_dark, R.string.drawer_open, R.string.drawer_close);
                drawerLayout.setDrawerListener(new DrawerToggleListener(drawerToggle));
                drawerToggle.setDrawerIndicatorEnabled(true);            
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_drawer, this.drawerWidget).commit();
        }

        syncManager.init(this);
        // savedInstanceState is null on a fresh launch; this call pairs with saveState in
        // onSaveInstanceState.
        syncManager.restoreState(savedInstanceState);
        
        // Both flags are set non-null here, before setupBannerAd, so isAdFree decides from their
        // values instead of defaulting to false.
        isAddFreeUser = settings.getBoolean("is_addfree_user", false);
        isPremiumUser = settings.getBoolean("is_premium_user", false);
        
        setupBannerAd();
        setupInterstitialAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is
        // present.
        getMenuInflater().inflate(R.menu.menu_tablature, menu);
        
        // create track view item
        trackListItem = (TrackListViewItem) menu.findItem(R.id.menu_item_song_name).getActionView();
        // The menu resource may already supply the action view; a new one is created and attached
        // only when it doesn't.
        if (trackListItem == null) {
            trackListItem = new TrackListViewItem(getApplicationContext());
            menu.findItem(R.id.menu_item_song_name).setActionView(trackListItem);
        }
        
        // Applies a track that setTrack received before the menu existed.
        if (pendingTrack != null) {
            trackListItem.setSGTPTrack(pendingTrack);
            pendingTrack = null;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy destroys the banner first; then the notices are cancelled, the screen
        // flag is cleared and the sync manager is released.
        super.onDestroy();
        Crouton.cancelAllCroutons();
        disableKeepScreenOn();
        syncManager.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button only while a slide-out drawer exists.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        disableKeepScreenOn();
        // Every pause counts as one chance in the base class's interstitial counting, which
        // decides from its thresholds whether to show the ad.
        maybeShowInterstitial();
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
         // Synchronize the indicator with the state of the linked DrawerLayout after onRestoreInstanceState has occurred.
            drawerToggle.syncState();
        }

    }
    
    @Override
    protected void onResume() {
        super.onResume();
        enableKeepScreenOn();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate.
        syncManager.saveState(outState);
    }

    @Override
    public SharedPreferences getSettings() {
        // Null until onCreate has run.
        return this.settings;
    }

    /** Plays the song's video, if it has one; hideVideo closes it again. */
    @Override
    public void showVideo() {
        Tablature info = getSongInfo();
        if (info.hasVideo()) {
            // Started for result with REQUEST_VIDEO, autoplaying in lightbox mode, so hideVideo
            // can close it by that code.
            startActivityForResult(YouTubeStandalonePlayer.createVideoIntent(this, "YOUR_YOUTUBE_API_KEY", info.getVideoId(), 0, true, true), REQUEST_VIDEO);
        }
    }

    @Override
    public void hideVideo() {
        // Finishes only an activity started for result with REQUEST_VIDEO.
        finishActivity(REQUEST_VIDEO);
    }

    /** The intro showcase points at the button that opens the play controls. */
    @Override
    public View getShowcaseTarget() {
        // Always uses the playbar fragment, whichever bar is shown.
        return playbarFragment.getPlayControlsButton();
    }

    @Override
    public MidFilePlayerService getPlayerService() {
        // Always null: this host supplies no player service.
        return null;
    }
    

    @Override
    public Tablature getSongInfo() {
        // Reads the current tablature from the session singleton on each call rather than keeping
        // its own reference.
        return SessionManager.getInstance().getCurrentTablature();
    }
    
    @Override
    public void closeDrawer() {
        // Null in the fixed-container layout, where there is nothing to close.
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public View getCurrentView() {
        View view = null;
        // SCROLLBAR and any other mode fall to the default branch and return the playbar
        // fragment's view; the result is null when the chosen fragment is missing.
        switch (barMode) {
        case PLAYBAR:
            if (playbarFragment != null) {
                view = playbarFragment.getTablatureView();
            }
            break;
        case WORKBAR:
            if (workbarFragment != null) {
                view = workbarFragment.getTablatureView();
            }
            break;
        default:
            if (playbarFragment != null) {
                view = playbarFragment.getTablatureView();
            }
        }
        return view;
    }
    
    @Override
    public boolean isPlaying() {
        // For example, in PLAYBAR with no playbar fragment the workbar fragment is asked, and in
        // SCROLLBAR the answer is false.
        boolean isPlaying;
        // A missing fragment falls through to the next case
        switch (barMode) {
        case PLAYBAR:
            if (playbarFragment != null) {
                isPlaying = playbarFragment.isPlaying();
                break;
            }
        case WORKBAR:
            if (workbarFragment != null) {
                isPlaying = workbarFragment.isPlaying();
                break;
            }
        default:
            isPlaying = false;
            break;
        }
      return isPlaying;
    }
}
