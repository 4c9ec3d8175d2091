package eu.norveto.sgptviewer.iu.tablature;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.tablature.core.TablatureHost;

/**
 * The scroll bar: the tab view scrolls by itself at the chosen speed while the play button is on.
 */
public class ScrollbarFragment extends Fragment {

    // one step every TICK ms of speed pixels
    static final int TICK = 50;

    private TablatureHost host;
    private Spinner controlSpinner;
    private SeekBar speedBar;
    private ImageButton playButton;
    private boolean scrolling = false;
    private final Handler handler = new Handler();

    private final Runnable step = new Runnable() {
        public void run() {
            ((AbsListView) host.getCurrentView()).scrollListBy(speedBar.getProgress() + 1);
            handler.postDelayed(this, TICK);
        }
    };

    public static ScrollbarFragment newInstance() {
        return new ScrollbarFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (TablatureHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scrollbar, container, false);
        controlSpinner = (Spinner) v.findViewById(R.id.play_control_spinner);
        speedBar = (SeekBar) v.findViewById(R.id.scroll_speed);
        playButton = (ImageButton) v.findViewById(R.id.icon_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setScrolling(!scrolling);
            }
        });
        return v;
    }

    private void setScrolling(boolean on) {
        scrolling = on;
        handler.removeCallbacks(step);
        if (on) {
            handler.post(step);
        }
        playButton.setImageResource(on ? R.drawable.ic_media_pause : R.drawable.ic_menu_play_clip);
    }

    @Override
    public void onStart() {
        super.onStart();
        BarModeSpinner.bind(controlSpinner, TabViewMode.SCROLLBAR, host);
    }

    @Override
    public void onPause() {
        super.onPause();
        setScrolling(false);
    }
}
