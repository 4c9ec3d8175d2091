/*
 * Runs a three-step countdown. doInBackground publishes 3, 2 and 1, sleeping a second after each.
 * onProgressUpdate shows each number as a short toast, and onPostExecute calls the callback about
 * three seconds after execute.
 */
package eu.norveto.sgptviewer.util.countdown;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Counts 3, 2, 1 a second apart on screen, then calls back on the UI thread.
 */
public class CountdownTask extends AsyncTask<Void, Integer, Void> {

    private final Activity activity;
    private final CountdownCallback callback;

    public CountdownTask(Activity activity, CountdownCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int i = 3; i > 0; i--) {
            publishProgress(i);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        Toast.makeText(activity, String.valueOf(values[0]), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onCountdownFinished();
    }
}
