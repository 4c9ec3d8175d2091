/*
 * Supplies colours and fonts to a renderer. Colours are constants and can be read at once. Fonts
 * are derived in loadStyles from the style set and the renderer's scale, so loadStyles must run
 * before any font getter, since the font fields start null.
 */
package eu.norveto.sgptviewer.iu.render.components;

import eu.norveto.sgptviewer.iu.render.Color;
import eu.norveto.sgptviewer.iu.render.impl.RgbColor;
import eu.norveto.sgptviewer.render.Brush;
import eu.norveto.sgptviewer.render.FontRequest;
import eu.norveto.sgptviewer.render.ScoreRenderer;

/**
 * Colours and fonts of a renderer. The fonts follow the style set's text and marker fonts, sized by
 * the renderer's scale.
 */
public class Palette {

	/**
	 * Shared constant colours, each given as red, green and blue values from 0 to 255.
	 */
	private static final Color WHITE = new RgbColor(255, 255, 255);
	private static final Color BLACK = new RgbColor(0, 0, 0);
	private static final Color GRAY = new RgbColor(96, 96, 96);
	private static final Color BLUE = new RgbColor(0, 153, 204);

	private final ScoreRenderer renderer;
	private FontRequest textFont;
	private FontRequest markerFont;
	private FontRequest tabFont;
	private FontRequest boldFont;

	public Palette(ScoreRenderer renderer) {
		this.renderer = renderer;
	}

	public void loadStyles(StyleSet styles) {
		textFont = styles.getTextFont();
		markerFont = styles.getMarkerFont();
		// The scaled size is rounded to whole pixels: a text size of 12 at scale 1.5 gives 18. The
		// style set's text font must be set, or this line throws.
		int size = Math.round(textFont.getSize() * renderer.getScale());
		// Both derived fonts share this size and differ only in the bold flag.
		tabFont = new FontRequest("tabFont", size, false, false);
		boldFont = new FontRequest("boldFont", size, true, false);
	}

	public FontRequest getTextFont() {
		return textFont;
	}

	public FontRequest getMarkerFont() {
		return markerFont;
	}

	public Brush getDefaultFont() {
		return tabFont;
	}

	public Brush getStyleFont() {
		return tabFont;
	}

	public Brush getNoteHeadFont() {
		return tabFont;
	}

	public Brush getBeatFont() {
		return tabFont;
	}

	public Brush getTabFont() {
		return tabFont;
	}

	public Brush getFooterFont() {
		return markerFont;
	}

	public Brush getNumberFont() {
		return boldFont;
	}

	public Color getBackgroundColor() {
		return WHITE;
	}

	public Color getLineColor() {
		return GRAY;
	}

	public Color getForegroundColor() {
		return BLACK;
	}

	public Color getHighlightColor() {
		return BLUE;
	}

	public Color getScoreColor() {
		return BLACK;
	}

	public Color getTextColor() {
		return BLACK;
	}

	public Color getGridColor() {
		return GRAY;
	}

	public Color getStemColor() {
		return BLACK;
	}

	public Color getLyricColor() {
		return GRAY;
	}

	public Color getSymbolColor() {
		return BLACK;
	}
}
