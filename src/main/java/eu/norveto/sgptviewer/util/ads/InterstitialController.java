/*
 * Contract for a full-screen ad: callers check isReady before calling show.
 */
package eu.norveto.sgptviewer.util.ads;

/**
 * A full-screen ad that can be shown once it is loaded.
 */
public interface InterstitialController {
    boolean isReady();

    void show();
}
