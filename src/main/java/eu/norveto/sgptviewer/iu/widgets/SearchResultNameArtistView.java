/*
 * A list-row widget that paints a search result as three stacked lines in its own paints: a large
 * title, then an artist line and a slanted info line indented past an optional bitmap. Setters
 * store text, colors or sizes, then call requestLayout and/or invalidate. onMeasure sizes the view
 * from the widest line and the summed descents, and measureHeight also records the title baseline
 * and rescales the bitmap to fit below the title. setSearchResult fills all three lines from a
 * SearchResult, showing its creation time in the device's date format.
 */
package eu.norveto.sgptviewer.iu.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import eu.norveto.sgptviewer.R;
import eu.norveto.sgptviewer.util.search.SearchResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Draws a song title with an artist line, an info line and an optional bitmap below it. onDraw
 * relies on baseline set in measureHeight, so the view must be measured before it is drawn.
 */
public class SearchResultNameArtistView extends TextView {
	
	private String songText = "untitled";
	private String artistText = "default inst";
	private String infoText = "default inst";
	private String createdLabel = "";
	private String downloadLabel = "";
	private Bitmap artistBitmap;
	/**
	 * The bitmap as set; artistBitmap is scaled from it.
	 */
	private Bitmap sourceBitmap;
	private Paint songPaint, artistPaint, infoPaint, bitmapPaint;
	/**
	 * Static, so setSpaceBetweenTextSpace changes the gap for every instance; the others use the
	 * new value when they next measure or draw.
	 */
	private static int spaceBetween = 12;
	/**
	 * Holds the title paint's ascent, which is negative, so -baseline is the height above the
	 * title baseline; ascent -22 with top padding 5 puts that baseline at y 27.
	 */
	private int baseline;
	
	public SearchResultNameArtistView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Must run before the attributes are read, because the setters below write into the paints
		// it creates.
		initPaints();
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchResultNameArtistView);
		
		CharSequence songText = a.getString(R.styleable.SearchResultNameArtistView_songText);
		if (songText != null) {
			setSongText(songText.toString());
		}
		
		CharSequence artistText = a.getString(R.styleable.SearchResultNameArtistView_artistText);
		if (artistText != null) {
			setArtistText(artistText.toString());
		}
		
		setSongTextColor(a.getColor(R.styleable.SearchResultNameArtistView_songTextColor, Color.BLACK));
		setArtistTextColor(a.getColor(R.styleable.SearchResultNameArtistView_artistTextColor, Color.BLACK));
		
		// An absent attribute or a size of 0 or less keeps the defaults from initPaints: 24 for
		// the title, 14 for artist and info.
		int songTextSize = a.getDimensionPixelOffset(R.styleable.SearchResultNameArtistView_songTextSize, 0);
		if (songTextSize > 0) {
			setSongTextSize(songTextSize);
		}
		
		int artistTextSize = a.getDimensionPixelOffset(R.styleable.SearchResultNameArtistView_artistTextSize, 0);
		if (artistTextSize > 0) {
			setArtistTextSize(artistTextSize);
		}
		
		Drawable d = a.getDrawable(R.styleable.SearchResultNameArtistView_drawable);
		if (d != null) {
			// The drawable must be a BitmapDrawable, or the cast throws ClassCastException; both
			// fields share one bitmap until measureHeight scales a copy.
			artistBitmap = sourceBitmap = ((BitmapDrawable) d).getBitmap();
		}
		
		a.recycle();
	}
	
	public SearchResultNameArtistView(Context context) {
		super(context);
		initPaints();
	}
	
	private int measureWidth(int measureSpec) {
		
		int preferred;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		if (specMode == MeasureSpec.EXACTLY) {
			preferred = specSize;
		}
		else {
			int desired = (artistBitmap != null) ? artistBitmap.getWidth() : 0;
			
			if (songText == null) {
				songText = "untitled";
			}
			
			// Takes the widest of the song, artist and info lines, plus the bitmap before the
			// artist and info lines, padding and 10 pixels of slack.
			desired += (int) Math.max(
					Math.max(songPaint.measureText(songText),
							artistPaint.measureText(artistText)),
							infoPaint.measureText(infoText))
							+ getPaddingLeft()
							+ getPaddingRight() + 10;
			
			// Example: desired 300 under AT_MOST 250 gives 250; UNSPECIFIED keeps 300.
			if (specMode == MeasureSpec.AT_MOST) {
				preferred = Math.min(desired, specSize);
			}
			else {
				preferred = desired;
			}
		}
		
		return preferred;
	}
	
	/**
	 * Runs after the TextView constructor, so its 5-pixel padding replaces any padding given in
	 * the layout attributes.
	 */
	private final void initPaints() {
		
		songPaint = new Paint();
		songPaint.setAntiAlias(true);
		songPaint.setTextSize(24);
		songPaint.setColor(Color.BLACK);
		
		artistPaint = new Paint();
		artistPaint.setAntiAlias(true);
		artistPaint.setTextSize(14);
		artistPaint.setColor(0xFF333333);
		artistPaint.setStrokeWidth(0);
		
		infoPaint = new Paint();
		infoPaint.setAntiAlias(true);
		infoPaint.setTextSize(14);
		infoPaint.setColor(0xFF333333);
		infoPaint.setTextSkewX(-0.25f);
		infoPaint.setStrokeWidth(0);
		
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setColor(Color.BLACK);
		
		setPadding(5, 5, 5, 5);
		
		this.createdLabel = getResources().getString(R.string.frag_websearch_tab_created);
		this.downloadLabel = getResources().getString(R.string.frag_websearch_tab_download);
	}
	
	private int measureHeight(int measureSpec) {
		
		int preferred;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		// Recomputed on every measure, so it follows the current title size, even when the height
		// is EXACTLY.
		baseline = (int) songPaint.ascent();
		
		if (specMode == MeasureSpec.EXACTLY) {
			preferred = specSize;
		}
		else {
			// Example: ascent -22, song descent 6, artist descent 4 and info descent 4 give 36.
			// Adding two 12-pixel gaps, padding 5 and 5, and 5 extra gives 75.
			preferred = (int) (-baseline + songPaint.descent() + artistPaint.descent() + infoPaint.descent());
			
			preferred = spaceBetween * 2 + preferred + getPaddingTop() + getPaddingBottom() + 5;
			
			if (specMode == MeasureSpec.AT_MOST) {
				preferred = Math.min(preferred, specSize);
			}
			
			// Only reached without an exact height, so under EXACTLY the bitmap keeps whatever
			// size it last had.
			if (artistBitmap != null) {
				// Rescaled from the bitmap as set to the height left below its top edge (the artist
				// baseline), with width capped at it, whenever that height changes.
				int height = Math.max(1, preferred - getPaddingBottom()
						- (int) (getPaddingTop() - baseline + songPaint.descent() + spaceBetween));
				// Example: preferred 75, padding 5 and 5, ascent -22, title descent 6 and gap 12
				// give 75 - 5 - 45 = 25; a 40-wide source becomes 25 by 25, a 20-wide one 20 by
				// 25. Scaling is skipped while the height is unchanged, so repeated measures reuse
				// the bitmap.
				if (artistBitmap.getHeight() != height) {
					int diameter = Math.min(sourceBitmap.getWidth(), height);
					artistBitmap = Bitmap.createScaledBitmap(sourceBitmap, diameter, height, false);
				}
			}
		}
		
		return preferred;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The TextView's own content is drawn first, so the custom lines are painted over it.
		super.onDraw(canvas);
		
		if ("".equals(songText)) {
			songText = "default inst";
		}
		
		canvas.drawText(
				songText,
				getPaddingLeft(),
				getPaddingTop() - baseline,
				songPaint);
		
		int offset = 0;
		
		if (artistBitmap != null) {
			
			// The bitmap's top edge is at the artist baseline, so it hangs below the artist text
			// rather than beside it.
			float bitmapTop = getPaddingTop() - baseline + songPaint.descent() + spaceBetween;
			
			offset = artistBitmap.getWidth();
			canvas.drawBitmap(artistBitmap, getPaddingLeft(), bitmapTop, bitmapPaint);
		}
		
		// This fixed 12-pixel indent does not follow spaceBetween.
		int xpos = offset + getPaddingLeft() + 12;
		
		canvas.drawText(
				artistText,
				xpos,
				getPaddingTop() - baseline + songPaint.descent() + spaceBetween,
				artistPaint);
		
		// The info line sits one more gap below the artist descent.
		canvas.drawText(
				infoText,
				xpos,
				getPaddingTop() - baseline + songPaint.descent() + spaceBetween + artistPaint.descent() + spaceBetween,
				infoPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both helpers run on every measure pass; measureHeight's side effects, baseline and the
		// scaled bitmap, are what onDraw reads.
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	
	public void setArtistDrawableResource(int resId) {
		
		// The resource must be a BitmapDrawable, or the cast fails; resetting sourceBitmap makes
		// the next measure scale from the new image.
		artistBitmap = sourceBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(resId)).getBitmap();
		requestLayout();
		invalidate();
	}
	
	public void setArtistText(String artistText) {
		this.artistText = artistText;
		requestLayout();
		invalidate();
	}
	
	/**
	 * The info line shares the artist color; setArtistTextSize likewise sizes both lines.
	 */
	public void setArtistTextColor(int color) {
		this.artistPaint.setColor(color);
		this.infoPaint.setColor(color);
		invalidate();
	}
	
	public void setArtistTextSize(int textSize) {
		this.artistPaint.setTextSize(textSize);
		this.infoPaint.setTextSize(textSize);
		requestLayout();
		invalidate();
	}
	
	public void setInfoText(String infoText) {
		this.infoText = infoText;
		requestLayout();
		invalidate();
	}
	
	public void setSearchResult(SearchResult result) {
		// Unlike setSongText, a null or empty name is stored as is; onDraw turns empty into
		// "default inst" and measureWidth turns null into "untitled".
		this.songText = result.getName();
		this.artistText = result.getArtistname();
		
		// The quoted T and Z are matched as literal text, so the time is read in the default time
		// zone, not as UTC.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		
		// A date in another form is shown as the site sent it.
		String created = result.getTimeCreated();
		try {
			created = DateFormat.getDateFormat(getContext()).format(sdf.parse(created));
		} catch (ParseException e) {
		}
		
		// The download label is joined directly to the count, with no space added between them.
		this.infoText =
				" > " + this.createdLabel + " "
						+ created
						+ " - " + this.downloadLabel + result.getDownloadCount();
		requestLayout();
		invalidate();
	}
	
	public void setSongText(String songText) {
		
		// Empty or null text falls back to "untitled".
		if (songText != null && !"".equals(songText)) {
			this.songText = songText;
		}
		else {
			this.songText = "untitled";
		}
		
		requestLayout();
		invalidate();
	}
	
	public void setSongTextColor(int color) {
		this.songPaint.setColor(color);
		invalidate();
	}
	
	public void setSongTextSize(int textSize) {
		this.songPaint.setTextSize(textSize);
		requestLayout();
		invalidate();
	}
	
	public void setSpaceBetweenTextSpace(int spaceBetween) {
		SearchResultNameArtistView.spaceBetween = spaceBetween;
		requestLayout();
		invalidate();
	}
}
