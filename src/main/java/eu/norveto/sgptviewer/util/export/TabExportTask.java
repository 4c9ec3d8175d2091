/*
 * Renders one track on a background thread. It takes the session's current tablature, lays it out
 * with a fresh TrackLayout and TabLineRenderer, breaks it into lines of the printable width, and
 * packs a whole number of lines onto each page bitmap. Pages are written one by one as numbered
 * PNG files and the last written file is returned. onPostExecute then reports that path, or an
 * error, on the UI thread. The track and the two view flags must be set before execute, because
 * doInBackground reads them.
 */
package eu.norveto.sgptviewer.util.export;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.render.components.TrackLayout;
import eu.norveto.sgptviewer.iu.tablature.common.LineOfMeasures;
import eu.norveto.sgptviewer.iu.tablature.render.TabLineRenderer;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.model.Track;
import eu.norveto.sgptviewer.score.ScoreModel;
import eu.norveto.sgptviewer.util.player.AnimationManager;
import eu.norveto.sgptviewer.util.player.PlayerManager;
import eu.norveto.sgptviewer.util.session.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Draws one track of the current song with the tab view's renderer onto A4 pages and saves each
 * as a PNG in Downloads/GTV, named after the file (the parameter), the track and the page number.
 * (PNG, not PDF: PdfDocument does not run under the test runtime.)
 */
public class TabExportTask extends AsyncTask<String, Void, File> {

    // A4 in points
    static final int PAGE_WIDTH = 595;
    /**
     * The page sizes are used directly as bitmap pixels. The margin comes off every side, leaving
     * 523 by 770 for the lines.
     */
    static final int PAGE_HEIGHT = 842;
    static final int MARGIN = 36;

    private final Activity activity;
    private Track track;
    private boolean tabEnabled = true;
    private boolean scoreEnabled = false;

    public TabExportTask(Activity activity) {
        this.activity = activity;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public void setTabEnabled(boolean tabEnabled) {
        this.tabEnabled = tabEnabled;
    }

    public void setScoreEnabled(boolean scoreEnabled) {
        this.scoreEnabled = scoreEnabled;
    }

    @Override
    protected File doInBackground(String... params) {
        Tablature tab = SessionManager.getInstance().getCurrentTablature();
        TrackLayout layout = new TrackLayout(new ScoreModel(tab));
        TabLineRenderer renderer = new TabLineRenderer(activity, layout, new PlayerManager(new AnimationManager()),
                (tabEnabled ? 0x08 : 0) | (scoreEnabled ? 0x04 : 0), 1f);
        List<LineOfMeasures> lines = layout.breakLines(renderer, PAGE_WIDTH - 2 * MARGIN);
        int lineHeight = renderer.getLineHeight(track);
        // Whole lines per page: with a line height of 150, (842 - 72) / 150 gives 5 lines.
        // Math.max still gives a line taller than 770 one page of its own.
        int perPage = Math.max(1, (PAGE_HEIGHT - 2 * MARGIN) / lineHeight);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GTV");
        dir.mkdirs();
        // Only the last extension of the file name is stripped: a parameter of
        // /sdcard/tabs/Song.gp5 with track Lead gives Song - Lead, and page 2 is saved as Song -
        // Lead 2.png. A null parameter falls back to the song title.
        String name = params[0] != null ? new File(params[0]).getName().replaceFirst("\\.[^.]*$", "") : tab.getTitle();
        name = name + " - " + track.getName();
        try {
            File file = null;
            for (int first = 0, page = 1; first < lines.size(); first += perPage, page++) {
                // Each page gets a fresh bitmap and canvas, so drawPage's translations never carry
                // over to the next page. An existing file with the same name is overwritten.
                Bitmap bitmap = Bitmap.createBitmap(PAGE_WIDTH, PAGE_HEIGHT, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(android.graphics.Color.WHITE);
                drawPage(canvas, renderer, lines, first, perPage, lineHeight);
                file = new File(dir, name + " " + page + ".png");
                OutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            }
            return file;
        } catch (IOException e) {
            Log.e("GTV", "export failed", e);
            return null;
        }
    }

    private void drawPage(Canvas canvas, TabLineRenderer renderer, List<LineOfMeasures> lines, int first, int count, int lineHeight) {
        // The canvas moves into the margin once, then down one line height after each line, so
        // line i of the page sits at MARGIN + (i - first) * lineHeight.
        canvas.translate(MARGIN, MARGIN);
        // The loop also stops at the end of the list, so the last page may hold fewer than count
        // lines.
        for (int i = first; i < lines.size() && i < first + count; i++) {
            renderer.drawLine(canvas, track, lines.get(i), PAGE_WIDTH - 2 * MARGIN, -1, -1);
            canvas.translate(0, lineHeight);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            Crouton.makeText(activity, activity.getString(R.string.tab_export_done, file.getPath()), Style.INFO).show();
        } else {
            Crouton.makeText(activity, R.string.view_work_error, Style.ALERT).show();
        }
    }
}
