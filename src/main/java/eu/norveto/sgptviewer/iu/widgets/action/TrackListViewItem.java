/*
 * A text view that labels a track as its number, a dot and its name, and can be built in code or
 * inflated from a layout.
 */
package eu.norveto.sgptviewer.iu.widgets.action;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import eu.norveto.sgptviewer.model.Track;

/**
 * Shows a track as "number. name" (drawer rows and the action bar).
 */
public class TrackListViewItem extends TextView {

    public TrackListViewItem(Context context) {
        super(context);
    }

    public TrackListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSGTPTrack(Track track) {
        // Needs a non-null track; track 3 named Bass reads "3. Bass".
        setText(track.getNumber() + ". " + track.getName());
    }
}
