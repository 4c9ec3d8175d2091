/*
 * Wraps an Android bitmap that a painter can draw.
 */
package eu.norveto.sgptviewer.render;

import android.graphics.Bitmap;

/**
 * A picture the painter can draw as a symbol.
 */
public interface Image {
	Bitmap getBitmap();
}
