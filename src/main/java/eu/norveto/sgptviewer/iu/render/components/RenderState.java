/*
 * Holds a snapshot of drawing settings: two fonts, five colours, an int of flags and four chord
 * diagram sizes. Only setters exist, and each field stays null or zero until set, so a state must
 * be filled before it is used.
 */
package eu.norveto.sgptviewer.iu.render.components;

import eu.norveto.sgptviewer.iu.render.Color;
import eu.norveto.sgptviewer.render.FontRequest;

/**
 * A copy of the renderer's colours, fonts, flags and chord sizes (ScoreRenderer.fillRenderState).
 */
public class RenderState {

	private FontRequest textFont;
	private FontRequest markerFont;
	private Color foreground;
	private Color background;
	private Color lineColor;
	private Color textColor;
	private Color labelColor;
	/**
	 * Stored as a whole int, so each call replaces all previous flags.
	 */
	private int flags;
	private int chordFretSpacing;
	private int chordStringSpacing;
	private int chordNoteSize;
	private int chordFretIndexSpacing;

	public void setTextFont(FontRequest textFont) {
		this.textFont = textFont;
	}

	public void setMarkerFont(FontRequest markerFont) {
		this.markerFont = markerFont;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public void setTextColor(Color textColor) {
		this.textColor = textColor;
	}

	public void setLabelColor(Color labelColor) {
		this.labelColor = labelColor;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setChordFretSpacing(int chordFretSpacing) {
		this.chordFretSpacing = chordFretSpacing;
	}

	public void setChordStringSpacing(int chordStringSpacing) {
		this.chordStringSpacing = chordStringSpacing;
	}

	public void setChordNoteSize(int chordNoteSize) {
		this.chordNoteSize = chordNoteSize;
	}

	public void setChordFretIndexSpacing(int chordFretIndexSpacing) {
		this.chordFretIndexSpacing = chordFretIndexSpacing;
	}
}
