/*
 * Wraps a new ARGB_8888 bitmap of the given size, which Image.getBitmap hands out.
 */
package eu.norveto.sgptviewer.iu.render.impl;

import android.graphics.Bitmap;

import eu.norveto.sgptviewer.render.Image;

/**
 * An empty ARGB picture of the given size.
 */
public class ImageBuffer implements Image {

	private final Bitmap bitmap;

	public ImageBuffer(int width, int height) {
		this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	public Bitmap getBitmap() {
		// The same Bitmap comes back on every call, so drawing on it changes what every holder
		// sees.
		return bitmap;
	}
}
