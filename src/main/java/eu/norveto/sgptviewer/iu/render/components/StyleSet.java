/*
 * Mutable holder of two font requests, text and marker, both null until set. Palette.loadStyles
 * reads the text font, so it must be set first.
 */
package eu.norveto.sgptviewer.iu.render.components;

import eu.norveto.sgptviewer.render.FontRequest;

/**
 * The fonts a renderer hands to its palette.
 */
public class StyleSet {

	private FontRequest textFont;
	private FontRequest markerFont;

	public StyleSet() {
	}

	public FontRequest getTextFont() {
		return textFont;
	}

	public void setTextFont(FontRequest textFont) {
		this.textFont = textFont;
	}

	public FontRequest getMarkerFont() {
		return markerFont;
	}

	public void setMarkerFont(FontRequest markerFont) {
		this.markerFont = markerFont;
	}
}
