/*
 * Callback that CountdownTask calls on the UI thread when the count ends.
 */
package eu.norveto.sgptviewer.util.countdown;

public interface CountdownCallback {
    void onCountdownFinished();
}
