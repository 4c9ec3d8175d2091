/*
 * Callback from the cover crouton: jacketUpdated after a successful save, jacketUpdateCanceled on
 * Cancel.
 */
package eu.norveto.sgptviewer.util.jacket;

import java.io.File;

/**
 * Told whether the user kept a new cover (its file) or dropped it.
 */
public interface JacketUpdatedListener {
    void jacketUpdated(File newJacketFile);

    void jacketUpdateCanceled();
}
