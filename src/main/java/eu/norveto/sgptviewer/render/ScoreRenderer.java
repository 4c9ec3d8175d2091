package eu.norveto.sgptviewer.render;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.SparseArrayCompat;

import eu.norveto.sgptviewer.DimensionIds;
import eu.norveto.sgptviewer.model.Bar;
import eu.norveto.sgptviewer.model.Duration;
import eu.norveto.sgptviewer.model.Measure;
import eu.norveto.sgptviewer.model.Note;
import eu.norveto.sgptviewer.score.ScoreModel;
import eu.norveto.sgptviewer.util.player.PlayerManager;
import eu.norveto.sgptviewer.iu.render.Color;
import eu.norveto.sgptviewer.iu.render.components.BeatInfo;
import eu.norveto.sgptviewer.iu.render.components.Palette;
import eu.norveto.sgptviewer.iu.render.components.RenderState;
import eu.norveto.sgptviewer.iu.render.components.Renderable;
import eu.norveto.sgptviewer.iu.render.components.SpacingContext;
import eu.norveto.sgptviewer.iu.render.components.StaffList;
import eu.norveto.sgptviewer.iu.render.components.StyleSet;
import eu.norveto.sgptviewer.iu.render.components.SymbolInfo;
import eu.norveto.sgptviewer.iu.render.components.TrackLayout;
import eu.norveto.sgptviewer.iu.graphics.TGLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the scaled spacings, flags and palette for drawing a score, and sets up a Painter for each
 * kind of element. Flag 0x04 selects the score staff and 0x08 the tab staff.
 */
public abstract class ScoreRenderer {
	/**
	 * Zero until setScale or applyScale runs, so every size derived from it is 0 before then.
	 */
	private float scale;
	private float unitSize;
	private int topMargin;
	private int barLeft;
	private int minBufferSeparator;
	private int minTopSpacing;
	private int minScoreTabSpacing;
	private int tabLineSpacing;
	private int scoreLineSpacing;
	private int firstTabSpacing;
	private int firstBarSpacing;
	private int firstMeasureSpacing;
	private int chordFretIndexSpacing;
	private int chordStringSpacing;
	private int chordFretSpacing;
	private int chordNoteSize;
	private int repeatEndingSpacing;
	private int loopMarkerSpacing;
	private int divisionTypeSpacing;
	private int textSpacing;
	private int markerSpacing;
	private int repeatSpacing;
	private boolean highlighted;
	private int flags;

	private SparseArrayCompat<Integer> indexCache;

	private Context context;

	private TrackLayout layout;

	private List<TGLayout.TrackPosition> trackPositions;
	private boolean enabled;

	private Palette palette;

	private StyleSet styleSet;

	private PlayerManager playerManager;
 
	public ScoreRenderer(Context context,
		TrackLayout layout, PlayerManager playerManager, int flags) {
		this.flags = 0x01;
		this.indexCache = new SparseArrayCompat<Integer>();
		this.context = context;
		this.layout = layout;
		this.trackPositions = new ArrayList<TGLayout.TrackPosition>();
		this.enabled = false;
		// Palette receives this renderer while styleSet and playerManager are still null.
		this.palette = new Palette(this);
		this.styleSet = new StyleSet();
		this.playerManager = playerManager;
		this.flags = flags;
		// ensure that at least the score or the tablature is shown
		if(((flags & 0x08) == 0) && ((flags & 0x04) == 0)) {
			// Falling back to 0x08 means drawGrid and layoutBars always find one of their two
			// staff flags set; flags are not changed after this constructor.
			this.flags |= 0x08;
		}
	}

	/**
	 * Rebuilds one measure column across all tracks. An index outside 0..countBars()-1 is ignored.
	 * The bar is updated first. Then every track's measure at this index is prepared in one loop
	 * before any track is updated in a second loop, so no update runs while another track's
	 * measure is still unprepared.
	 */
	private void notifyMeasureChanged(int measureIndex) {
		if ((measureIndex >= 0) && (measureIndex < this.getScoreModel().getSong().countBars())) {
			Renderable bar = this.getScoreModel().getSong().getBar(measureIndex);
			bar.update(this, measureIndex);

			int trackCount = this.getScoreModel().getSong().countTracks();
			for (int i = 0; i < trackCount; i++) {
				StaffList track = this.getScoreModel().getSong().getTrack(i);
				SymbolInfo measure = track.getMeasure(measureIndex);
				measure.prepare(this);
			}
			for (int i = 0; i < trackCount; i++) {
				StaffList track = this.getScoreModel().getSong().getTrack(i);
				SymbolInfo measure = track.getMeasure(measureIndex);
				track.update(this);
				measure.update(this);
			}
		}
	}

	public int getLoopMarkerSpacing() {
		return loopMarkerSpacing;
	}

	/**
	 * Extra width before the first bar. Flag 0x20 adds 8.2 chord fret spacings, truncated, and
	 * 0x10 adds 15 scale units, rounded. A spacing of 10 and a scale of 1.5 give 82 + 23 = 105.
	 */
	public int computeLeadingWidth() {
		int width = 0;
		if ((flags & 0x20) != 0) {
			width += (int)(this.getChordFretSpacing() * 6 + this.getChordFretSpacing() * 2.2);
		}
		if ((flags & 0x10) != 0) {
			width += Math.round(15 * this.getScale());
		}
		return width;
	}

	/**
	 * Each call also prints the player manager and its end measure to standard error.
	 */
	public int getEndMeasure(){
		System.err.println("playermanager: " + this.playerManager + " returns end at: " + this.playerManager.getMeasureEnd());
		return this.playerManager.getMeasureEnd();
	}

	/**
	 * Each call also prints the player manager and its start measure to standard error.
	 */
	public int getStartMeasure(){
		System.err.println("playermanager: " + this.playerManager + " returns start at : " + this.playerManager.getMeasureStart());
		return this.playerManager.getMeasureStart();
	}

	public boolean isWorkMode(){
		return this.playerManager.isWorkMode();
	}

	/**
	 * Gets the note height to use for the duration of the given beat.
	 * 
	 * @param beat
	 * @return
	 */
	public float computeSymbolHeight(BeatInfo beat) {
		float s = this.getScale();
		float noteHeight = 0;
		Duration duration = beat.getDuration();

		// A beat without a duration gets 33, the same height as value 8.
		if (duration != null) {
			int value = duration.getValue();
			// Values 1 to 32 shrink from 43 to 31 scale units; any other value, such as 64, gets
			// 30. Value 4 at scale 1.5 gives 51.
			switch (value) {
				case 1:
					noteHeight = 43 * s;
					break;
				case 2:
					noteHeight = 38 * s;
					break;
				case 4:
					noteHeight = 34 * s;
					break;
				case 8:
					noteHeight = 33 * s;
					break;
				case 16:
					noteHeight = 32 * s;
					break;
				case 32:
					noteHeight = 31 * s;
					break;
				default:
					noteHeight = 30 * s;
					break;
			}
		} else {
			noteHeight = 33 * s;
		}
		return noteHeight;
	}

	public int computeBeatWidth(Duration duration) {
		// QUARTER_TIME divided by the divisor, times the symbol width. Divisor 3 with value 4 at scale 1
		// gives 320 * 37 = 11840. The division is in double, so a divisor of 0 gives infinity,
		// which the cast turns into Integer.MAX_VALUE.
		return (int) (((double) Duration.QUARTER_TIME / duration.getDivisor()) * this.computeSymbolWidth(duration));
	}

	/**
	 * A tie shows L and takes precedence over a dead note's X; otherwise the note value is shown.
	 * A ghost note is wrapped in parentheses after that choice, so a ghost dead note reads (X).
	 */
	public Rect computeLabelBounds(Painter painter, int x, int y,
		Note note) {
		return this.computeTextBounds(painter, x, y, this.computeLabelText(note));
	}

	public String computeLabelText(Note note) {
		String text;
		if(note.isTiedNote()) {
			text = "L";
		} else if(note.getEffect().isDeadNote()) {
			text = "X";
		} else {
			text = Integer.toString(note.getValue());
		}
		if(note.getEffect().isGhostNote()){
			text = "("+text+")";
		}
		return text;
	}

	public Rect computeTextBounds(Painter painter, int x, int y,
		String text) {
		int width = painter.measureText(text);
		int baseline = painter.getBaseline();
		int boxHeight = painter.getTextSize();

		// The box is centered horizontally on x. Its height is painter.getTextSize(), and its top is
		// y + baseline - height / 2. With x 100, text width 20, y 50, baseline 8 and height 12,
		// the left edge is 90 and the top is 52.
		return new Rect(x - (width / 2), y + baseline - (boxHeight / 2), width, boxHeight);
	}

	/**
	 * Recomputes every size from the new scale. The scale must be stored first, because each
	 * spacing below multiplies getScale(). Layout styles load before the sizes, and the palette
	 * loads last, after the fonts are in the style set.
	 */
	public void applyScale(float value) {
		this.setScale(value);
		this.setUnitSize(value);
		this.getLayout().loadStyles(this.styleSet);

		Resources r = this.context.getResources();
		// These two are truncated by the int cast while the rest are rounded: a 7px dimension at
		// scale 1.5 gives 10 here but 11 through Math.round.
		this.setTabLineSpacing((int) (r.getDimensionPixelSize(DimensionIds.TAB_LINE_SPACING) * this.getScale()));
		this.setScoreLineSpacing((int) (r.getDimensionPixelSize(DimensionIds.SCORE_LINE_SPACING) * this.getScale()));

		this.setFirstMeasureSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.FIRST_MEASURE_SPACING) * this.getScale()));
		this.setMinBufferSeparator(Math.round(r.getDimensionPixelSize(DimensionIds.MIN_BUFFER_SEPARATOR) * this.getScale()));
		this.setMinTopSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.MIN_TOP_SPACING) * this.getScale()));
		this.setMinScoreTabSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.MIN_SCORE_TAB_SPACING) * this.getScale()));

		this.setFirstBarSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.FIRST_TAB_SPACING) * this.getScale()));
		this.setFirstTabSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.FIRST_TAB_SPACING) * this.getScale()));

		this.setChordFretIndexSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.CHORD_FRET_INDEX_SPACING) * this.getScale()));
		this.setChordStringSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.CHORD_STRING_SPACING) * this.getScale()));
		this.setChordFretSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.CHORD_FRET_SPACING) * this.getScale()));

		this.setChordNoteSize(Math.round(r.getDimensionPixelSize(DimensionIds.CHORD_NOTE_SIZE) * this.getScale()));
		this.setRepeatEndingSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.REPEAT_ENDING_SPACING) * this.getScale()));
		this.setTextSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.TEXT_SPACING) * this.getScale()));
		this.setMarkerSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.MARKER_SPACING) * this.getScale()));
		this.setRepeatSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.LOOP_MARKER_SPACING) * this.getScale()));
		this.setDivisionTypeSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.DIVISION_TYPE_SPACING) * this.getScale()));
		this.setLoopMarkerSpacing(Math.round(r.getDimensionPixelSize(DimensionIds.EFFECT_SPACING) * this.getScale()));

		// Font sizes come from getDimension truncated to int and are not multiplied by the scale.
		this.styleSet.setTextFont(new FontRequest("textFont", (int) r.getDimension(DimensionIds.FONT_TEXT), false, false));
		this.styleSet.setMarkerFont(new FontRequest("markerFont", (int) r.getDimension(DimensionIds.FONT_MARKER), false, false));

		// Must follow the font setters above so the palette reads the fonts just put into the
		// style set.
		this.getPalette().loadStyles(this.styleSet);
	}

	/**
	 * The bar's position is looked up again with indexOf. A null bar or a negative result does
	 * nothing.
	 */
	public void selectElement(int measureIndex) {
		Bar measureHeader = this.getScoreModel().getBar(measureIndex);
		if (measureHeader != null) {
			int measureNumber = this.getScoreModel().indexOf(measureHeader);
			if (measureNumber >= 0) {
				this.notifyMeasureChanged(measureNumber);
			}
		}
	}

	/**
	 * draws the grid lines
	 * 
	 * @param track
	 * @param sizes
	 * @param painter
	 * @param startX
	 * @param y
	 * @param width
	 */
	public void drawGrid(
		StaffList track,
		SpacingContext sizes,
		Painter painter,
		int startX,
		int y,
		int width) {
		// A width of 0 or less draws nothing, and the grid paint is not applied either.
		if (width > 0) {
			this.applyGridPaint(painter);

			// A negative startX is clamped to 0, and the full width is added to the clamped value.
			int innerX = startX;
			if (innerX < 0) {
				innerX = 0;
			}
			// draw music grid
			if ((this.flags & 0x04) != 0) {
				// Five score lines start at position 8, each getScoreLineSpacing() below the last.
				int yValue = y + sizes.getPosition(8);
				painter.beginPath();
				painter.setAntiAlias(false);
				for (int i = 1; i <= 5; i++) {
					painter.moveTo(innerX, yValue);
					painter.lineTo(innerX + width, yValue);
					yValue += this.getScoreLineSpacing();
				}
				painter.endPath();
			}
			// draw tab grid
			if ((this.flags & 0x08) != 0) {
				// One tab line per string starts at position 13; a track with no strings produces
				// an empty path.
				int yValue = y + sizes.getPosition(13);
				painter.beginPath();
				painter.setAntiAlias(false);
				for (int i = 0; i < track.countStrings(); i++) {
					painter.moveTo(innerX, yValue);
					painter.lineTo(innerX + width, yValue);
					yValue += this.getTabLineSpacing();
				}
				painter.endPath();
			}
		}
	}

	/**
	 * Enforces the minimum spacings of the given sizes.
	 * 
	 * @param sizes
	 */
	 public void layoutBars(SpacingContext sizes) {
		int groupingLineY = -1;
		int minScoreTabSpace = this.getMinBufferSeparator();

		// Only one branch applies: with 0x04 set the score staff decides, otherwise the tab staff
		// does.
		if ((this.flags & 0x04) != 0) {
			// space between score and preceding group
			// use a minimum spacing
			int spaceDiff = ((sizes.getPosition(7) - sizes
				.getPosition(4)));
			// Slot 4 receives the shortfall, not the minimum: a minimum of 20 and a gap of 12 give
			// a size of 8.
			if (spaceDiff < minScoreTabSpace) {
				sizes.setSize(4, minScoreTabSpace
					- spaceDiff);
			}
			groupingLineY = sizes.getPosition(8);
		}
		else if ((this.flags & 0x08) != 0) {
			// space between tab group and preceding elements
			// use a minimum spacing
			int spaceDiff = sizes.getPosition(13)
				- sizes.getPosition(4);
			if (spaceDiff < minScoreTabSpace) {
				sizes.setSize(4, minScoreTabSpace
					- spaceDiff);
			}
			groupingLineY = sizes.getPosition(13);
		}
		// Pads slot 0 so the first staff line sits at least getMinTopSpacing() from the top: a
		// limit of 30 and a line at 18 give 12. A line already at or below the limit adds nothing.
		if (groupingLineY >= 0 && groupingLineY < this.getMinTopSpacing()) {
			sizes.setSize(0, this.getMinTopSpacing() - groupingLineY);
		}
	}


	/*
	 * Paint config methods
	 */

	public void applyLinePaint(Painter painter) {
		painter.setBrush(this.getPalette()
			.getDefaultFont());
		painter.setFont(this.getPalette()
			.getBackgroundColor());
		painter.setColor(this.getPalette()
			.getLineColor());
	}

	public void applyStyle(Painter painter, Color color) {
		painter.setBrush(this.getPalette()
			.getStyleFont());
		painter.setColor(color);
	}

	/**
	 * @param painter
	 * @param highlight
	 */
	public void applyPaintMode(Painter painter, boolean highlight) {
		painter.setBrush(this.getPalette()
			.getDefaultFont());
		// With highlight on, the font color is the foreground; otherwise it is the background.
		painter.setFont((highlight) ? this.getPalette()
			.getForegroundColor() : this.getPalette()
			.getBackgroundColor());
		painter.setColor(this.getPalette()
			.getForegroundColor());
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public boolean isLeftAligned(Measure m) {
		return this.isFirstMeasure(m.getBar());
	}

	/**
	 * Bar numbers start at 1, so the last bar's number equals countBars().
	 */
	public boolean isFirstMeasure(Bar bar) {
		return (bar.getNumber() == 1);
	}

	public boolean isRightAligned(Measure m) {
		return this.isLastMeasure(m.getBar());
	}

	public boolean isLastMeasure(Bar bar) {
		return (bar.getNumber() == this.getScoreModel().getSong().countBars());
	}

	/**
	 * @param scaleToSet the scale to set
	 */
	public void setScale(float scaleToSet) {
		this.scale = scaleToSet;
	}

	/**
	 * Values 1, 2, 4 and 8 get 62, 42, 37 and 32 scale units; any other value gets 30. There is no
	 * null case here, so duration must not be null.
	 */
	protected float computeSymbolWidth(Duration duration) {
		float s = this.getScale();
		float noteWidth = 0;
		int value = duration.getValue();
		switch (value) {
			case 1:
				noteWidth = 62 * s;
				break;
			case 2:
				noteWidth = 42 * s;
				break;
			case 4:
				noteWidth = 37 * s;
				break;
			case 8:
				noteWidth = 32 * s;
				break;
			default:
				noteWidth = 30 * s;
				break;
		}

		return noteWidth;
	}

	public ScoreModel getScoreModel() {
		return this.getLayout().getScoreModel();
	}

	/*
	 * Setters 
	 */
	public void setUnitSize(float unitSize) {
		this.unitSize = unitSize;
	}

	public void setTopMargin(int topMargin) {
		this.topMargin = topMargin;
	}

	/*
	 * Paint config methods for drawing elements
	 */
	/**
	 * @param painter
	 */
	public void applyNoteHeadPaint(Painter painter) {
		painter.setBrush(this.getPalette()
			.getNoteHeadFont());
		painter.setFont(this.getPalette()
			.getBackgroundColor());
		painter.setColor(this.getPalette()
			.getForegroundColor());
	}

	/**
	 * @param painter
	 */
	public void applyDefaultPaint(Painter painter) {
		// No brush is set, so the previous brush stays in effect.
		painter.setFont(this.getPalette()
			.getBackgroundColor());
		painter.setColor(this.getPalette()
			.getForegroundColor());
	}

	/**
	 * @param painter
	 * @param highlight
	 */
	public void applyChordPaint(Painter painter, boolean highlight) {
		painter.setBrush(this.getPalette()
			.getDefaultFont());
		painter.setColor(this.getPalette()
			.getForegroundColor());
		// Reverse of applyPaintMode: highlight gives the background font color, and the plain case
		// gives the foreground.
		painter.setFont(
			(highlight) ? this.getPalette()
				.getBackgroundColor() : this.getPalette()
				.getForegroundColor());
	}

	/**
	 * @param painter
	 * @param highlight
	 */
	public void applyStringPaint(Painter painter, boolean highlight) {
		painter.setBrush(this.getPalette()
			.getDefaultFont());
		painter.setColor(this.getPalette()
			.getForegroundColor());
		painter.setFont(
			(highlight) ? this.getPalette()
				.getBackgroundColor() : this.getPalette()
				.getForegroundColor());
	}

	public boolean isSpanRight(Measure measure) {
		return this.isTrackVisible(measure.getBar());
	}

	/**
	 * True when the bar starts or ends a layout line.
	 */
	public boolean isTrackVisible(Bar measureHeader) {
		return this.getLayout().isLineStart(measureHeader)
			|| this.getLayout().isLineEnd(measureHeader);
	}

	public Palette getPalette() {
		return this.palette;
	}

	/**
	 * @param firstMeasureSpacingToSet the firstMeasureSpacing to set
	 */
	public void setFirstMeasureSpacing(int firstMeasureSpacingToSet) {
		this.firstMeasureSpacing = firstMeasureSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyBeatPaint(Painter painter) {
		painter.setBrush(this.getPalette()
			.getBeatFont());
		painter.setColor(this.getPalette()
			.getForegroundColor());
		painter.setFont(this.getPalette()
			.getBackgroundColor());
	}

	/**
	 * Sets the layout style for drawing tablatures
	 * 
	 * @param painter
	 * @param highlight
	 */
	public void applyTabPaint(Painter painter, boolean highlight) {
		painter.setBrush(this.getPalette()
			.getTabFont());
		painter.setFont(this.getPalette()
			.getBackgroundColor());
		// Highlight changes only the paint color; the font color is always the background.
		painter.setColor(
			(highlight) ? this.getPalette()
				.getHighlightColor() : this.getPalette()
				.getForegroundColor());
	}

	public int getBarLeft() {
		return barLeft;
	}

	/**
	 * @param minBufferSeparatorToSet the minBufferSeparator to set
	 */
	public void setMinBufferSeparator(int minBufferSeparatorToSet) {
		this.minBufferSeparator = minBufferSeparatorToSet;
	}

	/**
	 * @param painter
	 */
	public void applyRestPaint(Painter painter) {
		// Only the font color is set, so the brush and paint color keep whatever the previous
		// apply call left.
		painter.setFont(this.getPalette()
			.getForegroundColor());
	}

	/**
	 * @param painter
	 * @param highlight
	 */
	public void applyBeatHeadPaint(Painter painter, boolean highlight) {
		painter.setColor((highlight) ? this.getPalette()
			.getHighlightColor() : this.getPalette()
			.getScoreColor());
		painter.setFont((highlight) ? this.getPalette()
			.getHighlightColor() : this.getPalette()
			.getScoreColor());
	}

	/**
	 * @return the topMargin
	 */
	public int getTopMargin() {
		return topMargin;
	}

	/**
	 * @param minTopSpacingToSet the minTopSpacing to set
	 */
	public void setMinTopSpacing(int minTopSpacingToSet) {
		this.minTopSpacing = minTopSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyHeaderPaint(Painter painter) {
		painter.setFont(this.getPalette()
			.getForegroundColor());
	}

	/**
	 * @param painter
	 * @param highlight
	 */
	public void applyLabelPaint(Painter painter, boolean highlight) {
		painter.setColor((highlight) ? this.getPalette()
			.getHighlightColor() : this.getPalette()
			.getTextColor());
		painter.setFont((highlight) ? this.getPalette()
			.getHighlightColor() : this.getPalette()
			.getTextColor());
	}

	/**
	 * @return the flags
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * @param minScoreTabSpacingToSet the minScoreTabSpacing to set
	 */
	public void setMinScoreTabSpacing(int minScoreTabSpacingToSet) {
		this.minScoreTabSpacing = minScoreTabSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyGridPaint(Painter painter) {
		painter.setStrokeWidth(1);
		painter.setColor(this.getPalette()
			.getGridColor());
	}

	/**
	 * @param painter
	 * @param highlight
	 */
	public void applyHighlightPaint(Painter painter, boolean highlight) {
		painter.setColor((highlight) ? this.getPalette()
			.getHighlightColor() : this.getPalette()
			.getScoreColor());
		painter.setFont((highlight) ? this.getPalette()
			.getHighlightColor() : this.getPalette()
			.getScoreColor());
	}

	/**
	 * @return the scale
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * @param scoreLineSpacingToSet the scoreLineSpacing to set
	 */
	public void setScoreLineSpacing(int scoreLineSpacingToSet) {
		this.scoreLineSpacing = scoreLineSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyBarPaint(Painter painter) {
		painter.setColor(this.getPalette()
			.getScoreColor());
		painter.setFont(this.getPalette()
			.getScoreColor());
	}

	/**
	 * @param painter
	 * @param highlight
	 */
	public void applyFooterPaint(Painter painter, boolean highlight) {
		painter.setColor((highlight) ? this.getPalette()
			.getHighlightColor() : this.getPalette()
			.getTextColor());
		painter.setFont(this.getPalette()
			.getBackgroundColor());
		painter.setBrush(this.getPalette()
			.getFooterFont());
	}

	/**
	 * @return the unitSize
	 */
	public float getUnitSize() {
		return unitSize;
	}

	/**
	 * @param firstBarSpacingToSet the firstBarSpacing to set
	 */
	public void setFirstBarSpacing(int firstBarSpacingToSet) {
		this.firstBarSpacing = firstBarSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applySustainPaint(Painter painter) {
		painter.setColor(this.getPalette()
			.getScoreColor());
		painter.setFont(this.getPalette()
			.getScoreColor());
	}

	/**
	 * @param firstTabSpacingToSet the firstTabSpacing to set
	 */
	public void setFirstTabSpacing(int firstTabSpacingToSet) {
		this.firstTabSpacing = firstTabSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyAccentPaint(Painter painter) {
		painter.setColor(this.getPalette()
			.getTextColor());
		painter.setFont(this.getPalette()
			.getTextColor());
	}

	/**
	 * @return the highlighted
	 */
	public boolean isHighlighted() {
		return highlighted;
	}

	/**
	 * @return the minBufferSeparator
	 */
	public int getMinBufferSeparator() {
		return minBufferSeparator;
	}

	/**
	 * @param tabLineSpacingToSet the tabLineSpacing to set
	 */
	public void setTabLineSpacing(int tabLineSpacingToSet) {
		this.tabLineSpacing = tabLineSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyNotePaint(Painter painter) {
		painter.setColor(this.getPalette()
			.getTextColor());
		painter.setFont(this.getPalette()
			.getTextColor());
	}

	/**
	 * @return the minTopSpacing
	 */
	public int getMinTopSpacing() {
		return minTopSpacing;
	}

	/**
	 * @param chordFretIndexSpacingToSet the chordFretIndexSpacing to set
	 */
	public void setChordFretIndexSpacing(int chordFretIndexSpacingToSet) {
		this.chordFretIndexSpacing = chordFretIndexSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyNumberPaint(Painter painter) {
		painter.setBrush(this.getPalette()
			.getNumberFont());
		painter.setColor(this.getPalette()
			.getTextColor());
		painter.setFont(this.getPalette()
			.getBackgroundColor());
	}

	/**
	 * @return the minScoreTabSpacing
	 */
	public int getMinScoreTabSpacing() {
		return minScoreTabSpacing;
	}

	/**
	 * @param chordStringSpacingToSet the chordStringSpacing to set
	 */
	public void setChordStringSpacing(int chordStringSpacingToSet) {
		this.chordStringSpacing = chordStringSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyTiePaint(Painter painter) {
		painter.setColor(this.getPalette()
			.getForegroundColor());
		painter.setFont(this.getPalette()
			.getBackgroundColor());
		painter.setBrush(this.getPalette()
			.getDefaultFont());
	}

	/**
	 * @return the scoreLineSpacing
	 */
	public int getScoreLineSpacing() {
		return scoreLineSpacing;
	}

	/**
	 * @param chordFretSpacingToSet the chordFretSpacing to set
	 */
	public void setChordFretSpacing(int chordFretSpacingToSet) {
		this.chordFretSpacing = chordFretSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyStemPaint(Painter painter) {
		painter.setColor(this.getPalette()
			.getStemColor());
		painter.setBrush(this.getPalette()
			.getDefaultFont());
	}

	/**
	 * @return the firstBarSpacing
	 */
	public int getFirstBarSpacing() {
		return firstBarSpacing;
	}

	/**
	 * @param chordNoteSizeToSet the chordNoteSize to set
	 */
	public void setChordNoteSize(int chordNoteSizeToSet) {
		this.chordNoteSize = chordNoteSizeToSet;
	}

	/**
	 * @param painter
	 */
	public void applyBeamPaint(Painter painter) {
		painter.setColor(this.getPalette()
			.getForegroundColor());
		painter.setFont(this.getPalette()
			.getForegroundColor());
	}

	/**
	 * @return the firstTabSpacing
	 */
	public int getFirstTabSpacing() {
		return firstTabSpacing;
	}

	/**
	 * @param repeatEndingSpacingToSet the repeatEndingSpacing to set
	 */
	public void setRepeatEndingSpacing(int repeatEndingSpacingToSet) {
		this.repeatEndingSpacing = repeatEndingSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyFlagPaint(Painter painter) {
		painter.setColor(this.getPalette()
			.getForegroundColor());
		painter.setFont(this.getPalette()
			.getBackgroundColor());
		painter.setBrush(this.getPalette()
			.getDefaultFont());
	}

	/**
	 * @return the tabLineSpacing
	 */
	public int getTabLineSpacing() {
		return tabLineSpacing;
	}

	/**
	 * @param divisionTypeSpacingToSet the divisionTypeSpacing to set
	 */
	public void setDivisionTypeSpacing(int divisionTypeSpacingToSet) {
		this.divisionTypeSpacing = divisionTypeSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyStrokePaint(Painter painter) {
		painter.setColor(this.getPalette()
			.getForegroundColor());
		painter.setFont(this.getPalette()
			.getBackgroundColor());
		painter.setBrush(this.getPalette()
			.getDefaultFont());
	}

	/**
	 * @return the chordFretIndexSpacing
	 */
	public int getChordFretIndexSpacing() {
		return chordFretIndexSpacing;
	}

	/**
	 * @param textSpacingToSet the textSpacing to set
	 */
	public void setTextSpacing(int textSpacingToSet) {
		this.textSpacing = textSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applyLyricPaint(Painter painter) {
		painter.setFont(this.getPalette()
			.getLyricColor());
	}

	/**
	 * @return the chordStringSpacing
	 */
	public int getChordStringSpacing() {
		return chordStringSpacing;
	}

	/**
	 * @param markerSpacingToSet the markerSpacing to set
	 */
	public void setMarkerSpacing(int markerSpacingToSet) {
		this.markerSpacing = markerSpacingToSet;
	}

	/**
	 * @param painter
	 */
	public void applySymbolPaint(Painter painter) {
		painter.setFont(this.getPalette()
			.getSymbolColor());
	}

	/**
	 * @return the chordFretSpacing
	 */
	public int getChordFretSpacing() {
		return chordFretSpacing;
	}

	/**
	 * @param repeatSpacingToSet the repeatSpacing to set
	 */
	public void setRepeatSpacing(int repeatSpacingToSet) {
		this.repeatSpacing = repeatSpacingToSet;
	}

	/**
	 * @return the chordNoteSize
	 */
	public int getChordNoteSize() {
		return chordNoteSize;
	}

	/**
	 * @param loopMarkerSpacingToSet the loopMarkerSpacing to set
	 */
	public void setLoopMarkerSpacing(int loopMarkerSpacingToSet) {
		this.loopMarkerSpacing = loopMarkerSpacingToSet;
	}

	/**
	 * @return the repeatEndingSpacing
	 */
	public int getRepeatEndingSpacing() {
		return repeatEndingSpacing;
	}

	/**
	 * @return the divisionTypeSpacing
	 */
	public int getDivisionTypeSpacing() {
		return divisionTypeSpacing;
	}

	/**
	 * @return the textSpacing
	 */
	public int getTextSpacing() {
		return textSpacing;
	}

	/**
	 * @return the markerSpacing
	 */
	public int getMarkerSpacing() {
		return markerSpacing;
	}

	/**
	 * @return the repeatSpacing
	 */
	public int getRepeatSpacing() {
		return repeatSpacing;
	}

	/**
	 * Copies palette colors, flags and chord spacings into the state. applyScale fills each chord
	 * spacing from the dimension of the same name. Before applyScale has run, all of them are 0.
	 */
	public void fillRenderState(RenderState state) {
		state.setTextFont(this.getPalette()
			.getTextFont());
		state.setForeground(this.getPalette()
			.getForegroundColor());
		state.setBackground(this.getPalette()
			.getBackgroundColor());
		state.setLineColor(this.getPalette()
			.getForegroundColor());
		state.setTextColor(this.getPalette()
			.getTextColor());
		state.setLabelColor(this.getPalette()
			.getTextColor());

		state.setFlags(this.flags);
		state.setChordFretSpacing(this.getChordFretSpacing());
		state.setChordStringSpacing(this.getChordStringSpacing());
		state.setChordNoteSize(this.getChordNoteSize());
		state.setChordFretIndexSpacing(this.getChordFretIndexSpacing());

		state.setMarkerFont(this.getPalette()
			.getMarkerFont());
	}

	/**
	 * @param highlightedToSet the highlighted to set
	 */
	public void setHighlighted(boolean highlightedToSet) {
		this.highlighted = highlightedToSet;
	}

	/**
	 * @return the layout
	 */
	public TrackLayout getLayout() {
		return layout;
	}

	public void setBarLeft(int barLeft) {
		this.barLeft = barLeft;		
	}
}
