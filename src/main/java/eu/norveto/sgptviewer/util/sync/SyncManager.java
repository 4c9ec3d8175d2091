package eu.norveto.sgptviewer.util.sync;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.share.ShareStandIn;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.util.session.SessionManager;

/**
 * Shares the song on screen to the social network. Bound to the tablature screen between init and
 * release; the last post survives the screen's recreation.
 */
public class SyncManager {

    private static final SyncManager INSTANCE = new SyncManager();

    private Activity activity;
    private String lastPost;

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void restoreState(Bundle state) {
        if (state != null) {
            lastPost = state.getString("sync_last_post");
        }
    }

    public void saveState(Bundle state) {
        state.putString("sync_last_post", lastPost);
    }

    public void release() {
        activity = null;
    }

    /** Posts the current song and tells the user how it went. */
    public void share() {
        Tablature tab = SessionManager.getInstance().getCurrentTablature();
        String message = activity.getString(R.string.facebook_post, tab.getTitle(), tab.getArtist());
        if (ShareStandIn.post(message)) {
            lastPost = message;
            Crouton.makeText(activity, R.string.facebook_success, Style.INFO).show();
        } else {
            Crouton.makeText(activity, R.string.facebook_error, Style.ALERT).show();
        }
    }

    public String getLastPost() {
        return lastPost;
    }
}
