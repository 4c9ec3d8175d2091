/*
 * Holds an immutable colour as three int channels, built from raw values or copied from a
 * ColorRef.
 */
package eu.norveto.sgptviewer.iu.render.impl;

import eu.norveto.sgptviewer.iu.render.Color;
import eu.norveto.sgptviewer.render.ColorRef;

/**
 * An opaque colour.
 */
public class RgbColor implements Color {

	private final int red;
	private final int green;
	private final int blue;

	/**
	 * The values are stored as given, with no range check or clamping.
	 */
	public RgbColor(int r, int g, int b) {
		this.red = r;
		this.green = g;
		this.blue = b;
	}

	public RgbColor(ColorRef ref) {
		// Reads the three channels once, at construction.
		this(ref.getRed(), ref.getGreen(), ref.getBlue());
	}

	@Override
	public int getRed() {
		return red;
	}

	@Override
	public int getGreen() {
		return green;
	}

	@Override
	public int getBlue() {
		return blue;
	}
}
