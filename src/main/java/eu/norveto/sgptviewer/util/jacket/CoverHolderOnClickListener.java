/*
 * Drives the choice of a cover for one list row. A click builds a three-column grid dialog whose
 * first cell opens the device picker, and CoverSearchTask fills the other cells from the site in
 * the background. Choosing the first cell parks the row in CoverFileIntentSaveManager and starts
 * the picker; choosing a site cover runs CoverDownloadTask, which puts a temporary file in the
 * row's thumbPath and calls createCrouton. The crouton previews thumbPath; OK copies it to the
 * row's cover file, records it with AllFilesManager and tells the listener, while Cancel only
 * tells the listener.
 */
package eu.norveto.sgptviewer.util.jacket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.iu.adapters.JacketSearchAdapter;
import eu.norveto.sgptviewer.util.allfiles.AllFilesManager;
import eu.norveto.sgptviewer.util.common.PrefUtils;
import eu.norveto.sgptviewer.util.jacket.pojo.JacketSearchResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Click on a row's cover: offers an image from the device (the first cell, request 11000) or the
 * covers the site finds for the row's artist and title. The chosen image is shown in a crouton;
 * kept, it becomes the file's cover (GTV/covers/&lt;id&gt;.jpg).
 */
public class CoverHolderOnClickListener implements View.OnClickListener {

    public static final int REQUEST_PICK_COVER = 11000;

    /**
     * Not final: updateHolder rebinds it when the row is reused, and CoverDownloadTask points it
     * at its own row before createCrouton reads it.
     */
    private CoverItemViewHolder holder;
    private final Activity activity;
    private final JacketUpdatedListener listener;

    public CoverHolderOnClickListener(CoverItemViewHolder holder, Activity activity, JacketUpdatedListener listener) {
        this.holder = holder;
        this.activity = activity;
        this.listener = listener;
    }

    /** Points the listener at the row now bound. */
    public void updateHolder(CoverItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Captures the row at click time so a later updateHolder does not redirect this dialog's
        // choice, picker or download.
        final CoverItemViewHolder target = holder;
        List<JacketSearchResult> items = new ArrayList<JacketSearchResult>();
        JacketSearchResult open = new JacketSearchResult();
        open.setType("open");
        open.setThumb(String.valueOf(R.drawable.ic_menu_open));
        items.add(open);
        final JacketSearchAdapter adapter = new JacketSearchAdapter(activity, R.layout.item_cover_list, items);
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.view_jacket_choose).setView(grid).create();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                JacketSearchResult result = adapter.getItem(position);
                if ("open".equals(result.getType())) {
                    // The row is parked in the singleton because the picker's answer comes back
                    // later through the activity, which has no other link to this row.
                    CoverFileIntentSaveManager.getInstance().setHolderInstance(target);
                    activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_COVER);
                } else {
                    new CoverDownloadTask(target).execute(result.getThumb());
                }
            }
        });
        dialog.show();
        // The search starts after the dialog is shown, so the grid opens with only the first cell
        // and grows when results arrive.
        new CoverSearchTask(adapter).execute(target.getArtist(), target.getTitle());
    }

    /**
     * Shows the image in holder.thumbPath and asks whether to keep it as the cover.
     */
    public void createCrouton() {
        // Uses the row holder points at now; thumbPath must be a local file path, since it is
        // parsed as a Uri for the preview and opened as a file when kept.
        final CoverItemViewHolder target = holder;
        View view = activity.getLayoutInflater().inflate(R.layout.view_cover_confirm, null);
        ((ImageView) view.findViewById(R.id.cover_preview)).setImageURI(Uri.parse(target.thumbPath));
        final Crouton crouton = Crouton.make(activity, view)
                .setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build());
        view.findViewById(R.id.cover_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Crouton.hide(crouton);
                File dir = new File(Environment.getExternalStorageDirectory(), "GTV/covers");
                dir.mkdirs();
                File cover = new File(dir, target.getFileId() + ".jpg");
                try {
                    PrefUtils.copy(new FileInputStream(target.thumbPath), cover);
                } catch (IOException e) {
                    Log.e("GTV", "cannot save cover", e);
                    Crouton.makeText(activity, R.string.view_jacket_failed, Style.ALERT).show();
                    return;
                }
                AllFilesManager.getInstance(activity).updateThumb(target.getFileId(), cover.getPath());
                listener.jacketUpdated(cover);
            }
        });
        view.findViewById(R.id.cover_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Crouton.hide(crouton);
                listener.jacketUpdateCanceled();
            }
        });
        crouton.show();
    }

    /** Adds the site's covers to the chooser. */
    private class CoverSearchTask extends AsyncTask<String, Void, List<JacketSearchResult>> {
        private final JacketSearchAdapter adapter;

        CoverSearchTask(JacketSearchAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected List<JacketSearchResult> doInBackground(String... params) {
            try {
                return SearchAndDownloadJacketTask.searchCovers(params[0], params[1]);
            } catch (IOException e) {
                Log.e("GTV", "cover search failed", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<JacketSearchResult> covers) {
            if (covers == null || covers.isEmpty()) {
                Crouton.makeText(activity, R.string.view_cover_search_failed, Style.INFO).show();
            } else {
                adapter.addAll(covers);
            }
        }
    }

    /** Fetches a cover the site offers into a temporary file, then asks to keep it. */
    private class CoverDownloadTask extends AsyncTask<String, Void, String> {
        private final CoverItemViewHolder target;

        CoverDownloadTask(CoverItemViewHolder target) {
            this.target = target;
        }

        @Override
        protected String doInBackground(String... params) {
            File dir = new File(Environment.getExternalStorageDirectory(), "GTV/covers");
            dir.mkdirs();
            // A timestamped name keeps downloads apart from each other and from the saved <id>.jpg
            // covers.
            File tmp = new File(dir, "tmp_" + System.currentTimeMillis() + ".jpg");
            try {
                PrefUtils.copy(new URL(params[0]).openStream(), tmp);
                return tmp.getPath();
            } catch (IOException e) {
                Log.e("GTV", "cover download failed", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            if (path == null) {
                Crouton.makeText(activity, R.string.view_jacket_failed, Style.ALERT).show();
                return;
            }
            // Points holder at the download's row so createCrouton previews and saves for the row
            // that was clicked, even if updateHolder ran in the meantime.
            target.thumbPath = path;
            holder = target;
            createCrouton();
        }
    }
}
