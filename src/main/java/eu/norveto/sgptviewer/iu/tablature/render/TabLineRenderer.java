/*
 * Extends ScoreRenderer to paint one LineOfMeasures onto a Canvas, with CanvasRenderer as the
 * painter. drawLine stretches the measures' natural bar widths to fill the row, draws the grid and
 * clef, then for each measure the bar lines, highlight, cursor and work-loop marker, and for each
 * beat the rests, fret labels and note heads with sharps. Vertical positions come from a
 * SpacingContext rebuilt on every call from the flags and spacings; getLineHeight uses the same
 * context, so row heights match the drawing.
 */
package eu.norveto.sgptviewer.iu.tablature.render;

import android.content.Context;
import android.graphics.Canvas;

import eu.norveto.sgptviewer.glyph.GlyphDrawer;
import eu.norveto.sgptviewer.glyph.GlyphShapes;
import eu.norveto.sgptviewer.glyph.ShapeIcons;
import eu.norveto.sgptviewer.iu.render.components.SpacingContext;
import eu.norveto.sgptviewer.iu.render.components.TrackLayout;
import eu.norveto.sgptviewer.iu.tablature.common.LineOfMeasures;
import eu.norveto.sgptviewer.model.Beat;
import eu.norveto.sgptviewer.model.Measure;
import eu.norveto.sgptviewer.model.Note;
import eu.norveto.sgptviewer.model.Track;
import eu.norveto.sgptviewer.render.Rect;
import eu.norveto.sgptviewer.render.ScoreRenderer;
import eu.norveto.sgptviewer.util.player.PlayerManager;

/**
 * Draws one line of measures of a track onto a canvas through CanvasRenderer: the score staff
 * (flag 0x04) with clef, note heads and sharps, and the tab staff (flag 0x08) with fret labels,
 * rests and bar lines. The current measure is drawn in the highlight colour.
 */
public class TabLineRenderer extends ScoreRenderer {

	// diatonic step of each pitch class, sharps spelled on the note below
	private static final int[] STEPS = {0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6};
	/**
	 * true where the pitch class is drawn as a sharp; indexed by pitch % 12 alongside STEPS.
	 */
	private static final boolean[] SHARP = {false, true, false, true, false, false, true, false, true, false, true, false};

	/**
	 * A single painter reused for every line: drawLine rebinds it to each canvas, so two canvases
	 * cannot be drawn at the same time.
	 */
	private final CanvasRenderer painter = new CanvasRenderer();

	public TabLineRenderer(Context context, TrackLayout layout, PlayerManager playerManager, int flags, float scale) {
		super(context, layout, playerManager, flags);
		// The scale is applied before the spacings below are read, so the clef room follows the
		// zoom: barLeft is 3 times the larger spacing with the score shown, and 1 time with the
		// tab only.
		applyScale(scale);
		// room for the clef at the start of each line
		setBarLeft(((getFlags() & 0x04) != 0 ? 3 : 1) * Math.max(getScoreLineSpacing(), getTabLineSpacing()));
	}

	/** The staff positions of a line, minimum spacings applied. */
	private SpacingContext layoutSizes() {
		SpacingContext sizes = new SpacingContext();
		// Score sizes are set only when the score flag is on, and before layoutBars runs.
		if ((getFlags() & 0x04) != 0) {
			sizes.setSize(7, 3 * getScoreLineSpacing());
			sizes.setSize(8, 7 * getScoreLineSpacing() + getMinScoreTabSpacing());
		}
		layoutBars(sizes);
		return sizes;
	}

	public int getLineHeight(Track track) {
		// The tab-staff top used by drawLine, plus the staff height, plus two tab spacings, so
		// every line of a track gets the same row height.
		return layoutSizes().getPosition(13) + track.getStaffHeight() + 2 * getTabLineSpacing();
	}

	/**
	 * Draws the measures of the line stretched to width. current is the highlighted measure (-1
	 * none), cursor how far playback is into it (0..1, or -1 for no cursor).
	 */
	public void drawLine(Canvas canvas, Track track, LineOfMeasures line, int width, int current, float cursor) {
		painter.setCanvas(canvas);
		SpacingContext sizes = layoutSizes();
		int scoreTop = sizes.getPosition(8);
		int tabTop = sizes.getPosition(13);
		int ls = getScoreLineSpacing();
		boolean score = (getFlags() & 0x04) != 0;
		boolean tab = (getFlags() & 0x08) != 0;
		// A last tuning entry below 40 selects the bass clef and its reference pitch further down.
		boolean bass = track.getTuning()[track.countStrings() - 1] < 40;

		int natural = 0;
		for (int i = line.getFirstIndex(); i <= line.getLastIndex(); i++) {
			natural += track.getMeasure(i).getBar().getWidth();
		}
		// For width 1001, barLeft 100 and natural 450, the stretch is (1001 - 1 - 100) / 450 =
		// 2.0. A line whose bars are all zero wide keeps 1 rather than dividing by zero.
		float stretch = natural > 0 ? (width - 1 - getBarLeft()) / (float) natural : 1;

		// Draws the grid under the clef area before any measure.
		drawGrid(track, sizes, painter, 0, 0, getBarLeft());
		if (score) {
			applyBarPaint(painter);
			painter.setStyle(2);
			if (bass) {
				GlyphDrawer.drawBassClef(painter, ls / 2, scoreTop, ls * 1.2f);
			} else {
				GlyphDrawer.drawTrebleClef(painter, ls / 2, scoreTop, ls);
			}
		}

		float x = getBarLeft();
		for (int i = line.getFirstIndex(); i <= line.getLastIndex(); i++) {
			Measure measure = track.getMeasure(i);
			// x stays a float and is rounded per measure, so rounding errors do not add up along
			// the line.
			int left = Math.round(x);
			int w = Math.round(measure.getBar().getWidth() * stretch);
			boolean highlight = i == current;
			drawGrid(track, sizes, painter, left, 0, w);

			applyBarPaint(painter);
			if (score) {
				// A bar line at the measure's right edge, 4 spacings tall, the span of a five-line
				// staff.
				painter.fillRect(left + w, scoreTop, 1, 4 * ls);
			}
			if (tab) {
				painter.fillRect(left + w, tabTop, 1, track.getStaffHeight());
			}
			if (highlight) {
				applyHighlightPaint(painter, true);
				// A 3 px underline one tab spacing below the tab staff.
				painter.fillRect(left, tabTop + track.getStaffHeight() + getTabLineSpacing(), w, 3);
				if (cursor >= 0) {
					// Cursor 0.5 on a 200 px measure puts the 2 px line at left + 100.
					painter.fillRect(left + cursor * w, tabTop, 2, track.getStaffHeight());
				}
			}
			// Measures inside the work loop get a marker strip along the top of the row.
			if (isWorkMode() && i >= getStartMeasure() && i <= getEndMeasure()) {
				applyHighlightPaint(painter, true);
				painter.fillRect(left, 0, w, getLoopMarkerSpacing());
			}

			for (int b = 0; b < measure.getBeats().size(); b++) {
				Beat beat = measure.getBeats().get(b);
				// The beat offset is stretched by the same factor as the bar widths, so beats keep
				// their place within the measure.
				int bx = left + Math.round(measure.getBeatOffset(b) * stretch);
				if (beat.isRest()) {
					if (tab) {
						drawRest(beat.getDuration().getValue(), bx, tabTop + track.getStaffHeight() / 2);
					}
					if (score) {
						drawRest(beat.getDuration().getValue(), bx, scoreTop + 2 * ls);
					}
					// A rest beat draws no notes.
					continue;
				}
				for (Note note : beat.getNotes()) {
					if (tab) {
						// String 1 lies on the top tab line, and each higher string number one
						// spacing lower.
						int lineY = tabTop + (note.getString() - 1) * getTabLineSpacing();
						applyTabPaint(painter, highlight);
						Rect box = computeLabelBounds(painter, bx, lineY - painter.getBaseline(), note);
						// clear the string behind the label
						painter.setColor(getPalette().getBackgroundColor());
						painter.fillRect(box.getX(), box.getY(), box.getWidth(), box.getHeight());
						applyTabPaint(painter, highlight);
						painter.drawText(computeLabelText(note), box.getX(), lineY + box.getHeight() / 3);
					}
					if (score) {
						// The open-string tuning plus the fret, raised by 12.
						int pitch = track.getTuning()[note.getString() - 1] + note.getValue() + 12;
						// steps above the bottom line: E4 in the treble clef, G2 in the bass clef
						int bottom = bass ? 43 : 64;
						// Both sides become diatonic step counts (octave × 7 plus STEPS). Pitch 67
						// in the treble clef gives 5 × 7 + 4 = 39, and the bottom 64 gives 5 × 7 +
						// 2 = 37, so steps = 2.
						int steps = (pitch / 12 * 7 + STEPS[pitch % 12]) - (bottom / 12 * 7 + STEPS[bottom % 12]);
						// Each step is half a spacing: with steps 2 the head sits one spacing
						// above the bottom line, and with ls 10 and steps 3 the integer division
						// gives 15 px.
						int y = scoreTop + 4 * ls - steps * ls / 2;
						applyNoteHeadPaint(painter);
						painter.fillOval(bx - ls * 0.6f, y - ls / 2f, ls * 1.2f, ls);
						// Sharps are drawn left of the head, and flats never, since STEPS spells
						// every raised pitch class on the note below.
						if (SHARP[pitch % 12]) {
							painter.setStyle(2);
							GlyphShapes.drawSharp(painter, bx - ls * 1.8f, y, ls * 1.6f);
						}
					}
				}
			}
			x += measure.getBar().getWidth() * stretch;
		}
	}

	/** A rest of the note value centred at x on the staff's middle line y. */
	private void drawRest(int value, int x, int y) {
		// The rest glyphs are sized in sixths of the tab spacing.
		float s = getTabLineSpacing() / 6f;
		applyRestPaint(painter);
		painter.setColor(getPalette().getForegroundColor());
		painter.setStyle(2);
		switch (value) {
			case 1:
				ShapeIcons.drawWholeRest(painter, x - 4.4f * s, y - 3.65f * s, s);
				break;
			case 2:
				ShapeIcons.drawHalfRest(painter, x - 4.4f * s, y, s);
				break;
			case 4:
				ShapeIcons.drawQuarterRest(painter, x - 3.2f * s, y - 8.5f * s, s);
				break;
			case 8:
				ShapeIcons.drawEighthRest(painter, x - 3.1f * s, y - 5.5f * s, s);
				break;
			case 16:
				ShapeIcons.drawSixteenthRest(painter, x - 4f * s, y - 8.5f * s, s);
				break;
			case 32:
				ShapeIcons.drawThirtySecondRest(painter, x - 4.6f * s, y - 11.4f * s, s);
				break;
			// The default case covers 64 and any value not listed above.
			default:
				ShapeIcons.drawSixtyFourthRest(painter, x - 5f * s, y - 14.4f * s, s);
				break;
		}
	}
}
