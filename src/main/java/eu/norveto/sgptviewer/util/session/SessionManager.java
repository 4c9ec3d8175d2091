/*
 * A process-wide, eagerly created singleton that passes the opened Tablature from the opening
 * tasks to the tablature screen. It uses a plain field with no locking, so the value lasts only as
 * long as the process.
 */
package eu.norveto.sgptviewer.util.session;

import eu.norveto.sgptviewer.model.Tablature;

/**
 * Holds the tablature that was opened last, for the tablature screen to show.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    /**
     * Null until a tab has been opened.
     */
    private Tablature currentTablature;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Tablature getCurrentTablature() {
        return currentTablature;
    }

    public void setCurrentTablature(Tablature tablature) {
        this.currentTablature = tablature;
    }
}
