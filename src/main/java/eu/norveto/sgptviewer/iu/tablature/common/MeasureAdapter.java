/*
 * Backs the tab ListView with one row per LineOfMeasures, each a LineView that asks the
 * TabLineRenderer to draw its line. currentMeasure and cursor are shared by all rows:
 * setCurrentMeasure moves the highlight without a cursor, setPlayPosition sets both, and
 * highlightShown decides whether any row draws the highlight. The ListView passed to getView is
 * kept so playback updates can redraw the visible rows.
 */
package eu.norveto.sgptviewer.iu.tablature.common;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import eu.norveto.sgptviewer.iu.tablature.render.TabLineRenderer;
import eu.norveto.sgptviewer.model.Track;

import java.util.List;

/**
 * The lines of measures of one track, each row drawn by the renderer. Holds the current measure
 * (-1 for none) and, during playback, how far into it the player is.
 */
public class MeasureAdapter extends BaseAdapter {

    private final Context context;
    private final TabLineRenderer renderer;
    private final Track track;
    private final List<LineOfMeasures> lines;
    private int currentMeasure = -1;
    private float cursor = -1;
    private boolean highlightShown = false;
    private ViewGroup list;

    public MeasureAdapter(Context context, TabLineRenderer renderer, Track track, List<LineOfMeasures> lines) {
        this.context = context;
        this.renderer = renderer;
        this.track = track;
        this.lines = lines;
    }

    public void setCurrentMeasure(int measure) {
        currentMeasure = measure;
        // -1 hides the cursor, because drawLine draws it only for values of 0 or more.
        cursor = -1;
    }

    public int getCurrentMeasure() {
        return currentMeasure;
    }

    /**
     * Set by the measure animators: the integer part is the measure, the rest the cursor. The rows
     * shown are redrawn in place: a data change would drop the scroll that the line animators ask for.
     */
    public void setPlayPosition(float position) {
        // For example, 12.25 gives measure 12 and cursor 0.25, a quarter of the way through it.
        currentMeasure = (int) position;
        cursor = position - currentMeasure;
        // list stays null until getView has run once, so earlier calls only update the fields.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            list.getChildAt(i).invalidate();
        }
    }

    /** The highlight shows only in play mode. */
    public void setHighlightShown(boolean shown) {
        highlightShown = shown;
        // A full refresh is acceptable here because it runs on mode changes, not on every animator
        // update.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public LineOfMeasures getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is kept for setPlayPosition's redraws.
        list = parent;
        // A recycled row is reused only when it is a LineView.
        LineView view = convertView instanceof LineView ? (LineView) convertView : new LineView(context);
        view.line = lines.get(position);
        // Every row gets the same height, which the renderer derives from this track.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, renderer.getLineHeight(track)));
        view.invalidate();
        return view;
    }

    private class LineView extends View {
        LineOfMeasures line;

        LineView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(android.graphics.Color.WHITE);
            // With the highlight hidden, -1 is passed as the measure, so neither the highlight nor
            // the cursor is drawn even when cursor is set.
            renderer.drawLine(canvas, track, line, getWidth(), highlightShown ? currentMeasure : -1, cursor);
        }
    }
}
