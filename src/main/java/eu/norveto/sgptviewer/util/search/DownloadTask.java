/*
 * Downloads a URL with HTTP GET on a background thread. Without a file name it keeps the body in
 * memory; with one it writes the body to a uniquely named file under the public Downloads/GTV
 * folder. onPreExecute shows a crouton holding a progress bar and a cancel button,
 * onProgressUpdate feeds it percentages, and onPostExecute hides it and then calls the
 * DownloadListener. doInBackground sets url, filePath and saveToFile, and onPostExecute reads
 * them, so in file mode an empty filePath is what marks a failure.
 */
package eu.norveto.sgptviewer.util.search;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import eu.norveto.sgptviewer.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer , InputStream> {

    /**
     * It is set in onPreExecute and cleared in onPostExecute, and the cancel button hides it.
     */
    Crouton crouton;

    public DownloadTask(Activity activity, DownloadListener downloadListener) {
        listener = downloadListener;
        this.activity = activity;
        view = activity.getLayoutInflater().inflate(R.layout.view_download_file, null);
        progressBar = (ProgressBar)view.findViewById(R.id.open_file_progressbar);
        ((ImageButton)view.findViewById(R.id.open_file_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A NullPointerException from hiding is ignored so that cancel(true) still
                    // runs.
                    Crouton.hide(crouton);
                } catch (NullPointerException e) {

                }
                // Once the task is cancelled, AsyncTask calls onCancelled instead of
                // onPostExecute, so the listener gets no callback for a user cancel.
                cancel(true);


            }
        });
    }

    /**
     * An infinite duration keeps the crouton visible until it is hidden explicitly.
     */
    public static final Configuration CONFIG = new Configuration.Builder()
            .setDuration(Configuration.DURATION_INFINITE).build();


    private DownloadListener listener;


    private Activity activity;
    private final View view;
    private final ProgressBar progressBar;
    private String url = "";
    private String filePath = "";
    private boolean saveToFile;

    /**
     * Example: if "song.gp5" exists, the names tried are "(1)song.gp5", then "(2)song.gp5", and so
     * on. Each name is built from the original fileName, so the prefixes never pile up.
     */
    private File uniqueFile(File parent, String fileName) {
        File f = new File(parent, fileName);
        int i=1;
        while(f.exists()) {
            f = new File(parent, "(" + i + ")" + fileName);
            i++;
        }
        return f;
    }



    // params[0] is the url; an optional params[1] is the file name to save under Downloads/GTV
    @Override
    protected InputStream doInBackground(String ... params) {


        InputStream memoryStream = null;
        HttpURLConnection urlConnection = null;
        OutputStream fileOutput = null;
        InputStream inputStream = null;
        File targetFile = null;
        try {
            // A null url skips all the work, returning null with filePath still empty.
            url = params[0];
            if(url != null) {
                URL urlObject = new URL(url);
                urlConnection = (HttpURLConnection)urlObject.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.connect();

                // Reset on every run, because onPostExecute uses this flag to choose between the
                // stream result and the filePath result.
                saveToFile = false;


                if(params.length >= 2) {
                    saveToFile = true;
                    filePath = params[1];
                    File path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS);
                    File gtvDir = new File(path, "/GTV/");
                    if(!gtvDir.exists()) gtvDir.mkdir();
                    targetFile = uniqueFile(gtvDir,filePath);
                    // The canonical path must lie inside GTV. A name such as "../x" fails this
                    // check, and the IOException that follows clears filePath.
                    if(!targetFile.getCanonicalPath().startsWith(gtvDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("File name outside of download folder: " + params[1]);
                    }
                    // From here on filePath is the full path, and that path is what the listener
                    // receives on success.
                    filePath = targetFile.getPath();
                    fileOutput = new FileOutputStream(targetFile);
                } else {
                    fileOutput = new ByteArrayOutputStream();
                }

                inputStream = urlConnection.getInputStream();
                // getContentLength is -1 when the length is unknown. In that case no progress is
                // published and the bar stays indeterminate.
                int totalSize = urlConnection.getContentLength();
                int downloadedSize = 0;
                int bufferLength;
                byte[] buffer = new byte[1024];
                // The loop ends when read returns -1 at the end of the stream.
                while((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;
                    if(totalSize > 0) {
                        // Example: with totalSize 512000 and 256000 bytes read, progress is
                        // 25600000 / 512000 = 50.
                        int progress=(downloadedSize*100)/totalSize;
                        publishProgress(progress);
                    }
                }
                // The stream is closed before its bytes are copied. Closing it again in finally
                // does no harm.
                fileOutput.close();

                if(!saveToFile) {
                    // In memory mode the buffered bytes become a fresh stream for the listener. In
                    // file mode the result is null, and filePath carries the outcome.
                    memoryStream = new ByteArrayInputStream(((ByteArrayOutputStream)fileOutput).toByteArray());
                } else{
                    memoryStream = null;
                }
            }
        } catch (MalformedURLException e) {
            Log.e("GTV", e.getMessage(), e);
            filePath = "";
        } catch (IOException e) {
            Log.e("GTV", e.getMessage(), e);
            filePath = "";
        } catch (NullPointerException e) {
            Log.e("GTV", e.getMessage(), e);
            filePath = "";
        } finally {
            try {
                if(fileOutput != null) fileOutput.close();
                if(inputStream != null) inputStream.close();
            } catch (IOException e) {
                Log.e("GTV", e.getMessage(), e);
            }
            if(urlConnection != null) urlConnection.disconnect();
            // A file opened for a download that then failed holds only part of the body.
            if(filePath.isEmpty() && fileOutput instanceof FileOutputStream) targetFile.delete();
        }
        return memoryStream;
    }

    @Override
    protected void onPostExecute(InputStream inputStream) {
        try {
            Crouton.hide(crouton);
        } catch (NullPointerException e) {

        }
        crouton = null;
        // A memory download counts as failed when its stream is null; a file download counts as
        // failed when filePath is empty.
        if(!saveToFile) {
            if (inputStream == null) {
                listener.onDownloadError(SearchError.CONNEXION_ERROR);
            } else {
                listener.onDownloadSuccess(url, inputStream);
            }
        } else {
            if(filePath == "") {
                listener.onDownloadError(SearchError.CONNEXION_ERROR);
            } else {
                listener.onDownloadSuccess(filePath, null);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work starts. CONFIG keeps the crouton
        // visible until it is hidden.
        crouton = Crouton.make(activity, view ).setConfiguration(CONFIG);
        crouton.show();


    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // The first update switches the bar from indeterminate to a 0-100 range, and later updates
        // only set the value.
        if(progressBar.isIndeterminate()) {
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
        }
        progressBar.setProgress(progress[0]);
    }


}
