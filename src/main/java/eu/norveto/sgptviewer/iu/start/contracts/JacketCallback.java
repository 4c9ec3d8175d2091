/*
 * A single-method callback for a cover lookup; implementations must accept a null path.
 */
package eu.norveto.sgptviewer.iu.start.contracts;

/**
 * Told the local path of the cover found for a file, or null when none was found.
 */
public interface JacketCallback {
    void onJacketFound(String jacketPath);
}
