/*
 * Accessor for the scanner service; callers must handle a null result while the service is not
 * bound.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

import eu.norveto.sgptviewer.util.allfiles.AllSongFileScannerService;

/**
 * Hands out the bound file scanner service (null until bound).
 */
public interface ScannerHost {
    AllSongFileScannerService getScannerService();
}
