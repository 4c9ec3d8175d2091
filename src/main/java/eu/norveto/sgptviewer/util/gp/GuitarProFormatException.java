/*
 * Being an IOException, it passes through the reader's IOException signatures, so callers handle
 * bad files and failed reads in one place.
 */
package eu.norveto.sgptviewer.util.gp;

import java.io.IOException;

/** Thrown when the input is not a readable Guitar Pro 3, 4 or 5 file. */
public class GuitarProFormatException extends IOException {

    private static final long serialVersionUID = 1L;

    public GuitarProFormatException(String message) {
        super(message);
    }
}
