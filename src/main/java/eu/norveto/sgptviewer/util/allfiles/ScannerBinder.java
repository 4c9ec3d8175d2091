/*
 * Binder that AllSongFileScannerService returns from onBind; a client in the same process casts
 * the IBinder and calls getService to reach scan.
 */
package eu.norveto.sgptviewer.util.allfiles;

import android.os.Binder;

/**
 * Hands a bound client the scanner service itself (same process).
 */
public class ScannerBinder extends Binder {

    private final AllSongFileScannerService service;

    public ScannerBinder(AllSongFileScannerService service) {
        this.service = service;
    }

    public AllSongFileScannerService getService() {
        return service;
    }
}
