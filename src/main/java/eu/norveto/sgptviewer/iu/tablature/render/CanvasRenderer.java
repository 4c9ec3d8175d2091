package eu.norveto.sgptviewer.iu.tablature.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import eu.norveto.sgptviewer.render.Brush;
import eu.norveto.sgptviewer.iu.render.Color;
import eu.norveto.sgptviewer.render.ColorRef;
import eu.norveto.sgptviewer.render.FontRequest;
import eu.norveto.sgptviewer.render.Image;
import eu.norveto.sgptviewer.render.Painter;
import eu.norveto.sgptviewer.iu.render.impl.ImageBuffer;
import eu.norveto.sgptviewer.iu.render.impl.RgbColor;

/**
 * Painter that draws onto an Android Canvas. setCanvas must be called before any drawing method,
 * because canvas starts null. All style state lives in the one Paint.
 */
public class CanvasRenderer implements Painter {
	
	private Canvas canvas;
	private Path path;
	private float penX, penY;
	/**
	 * Static, so every instance shares it: setBrush or setColor on one changes drawing and
	 * measuring for all instances of this class.
	 */
	private static Paint paint;
	private Brush textStyle;
	
	static {
		
		paint = new Paint();
		paint.setColor(android.graphics.Color.GRAY);
		paint.setAntiAlias(true);
	}
	
	// Styling fns
	//
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#measureText(java.lang.String)
	 */
	@Override
	public int measureText(String txt) {
		return (int) paint.measureText(txt);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#create(int, int, int)
	 */
	@Override
	public Color create(int r, int g, int b) {
		return new RgbColor(r, g, b);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#createColor(eu.norveto.sgptviewer.render.ColorRef)
	 */
	@Override
	public Color createColor(ColorRef ref) {
		return new RgbColor(ref);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#createLabel(eu.norveto.sgptviewer.render.FontRequest)
	 */
	@Override
	public Brush createLabel(FontRequest font) {
		throw new RuntimeException("not implemented");
	}
	
	// Painting fns
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#createImage(int, int)
	 */
	@Override
	public Image createImage(int width, int height) {
		return new ImageBuffer(width, height);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#lineTo(float, float)
	 */
	@Override
	public void lineTo(float x, float y) {
		// Draws a straight segment from the point last stored by moveTo to (x, y). The
		// stored point is not updated, so consecutive calls all start from the same point.
		canvas.drawLine(penX, penY, x, y, paint);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#fillOval(float, float, float, float)
	 */
	@Override
	public void fillOval(float x, float y, float w, float h) {
		// Draws at once and discards any path built with beginPath and addCurve. A 0 to 360 degree
		// arc is the ellipse inscribed in the box (x, y, w, h). Paint style stays FILL_AND_STROKE
		// for later calls.
		path.reset();
		paint.setStyle(Style.FILL_AND_STROKE);
		path.addArc(new RectF(x, y, x + w, y + h), 0, 360);
		canvas.drawPath(path, paint);
	}

	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#addCurve(float, float, float, float, float, float)
	 */
	@Override
	public void addCurve(float c1x, float c1y, float c2x, float c2y, float c3x, float c3y) {
		// Only appends to the path, and nothing appears until endPath. After a reset, the curve
		// starts at the origin.
		path.cubicTo(c1x, c1y, c2x, c2y, c3x, c3y);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#setStyle(int)
	 */
	@Override
	public void setStyle(int style) {
		
		// Any path under construction is dropped. Codes 0, 1 and 2 select fill-and-stroke, stroke
		// and fill. Any other value keeps the current style.
		path.reset();
		
		switch (style) {
		
			case 0:
				paint.setStyle(Style.FILL_AND_STROKE);
				break;
				
			case 1:
				paint.setStyle(Style.STROKE);
				break;
				
			case 2:
				paint.setStyle(Style.FILL);
				break;
		}
	}
	
	/**
	 * @param c the canvas to draw on
	 */
	public void setCanvas(Canvas c) {
		this.canvas = c;
	}
	
	public CanvasRenderer () {
		this.path = new Path();
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#drawPath(android.graphics.Path)
	 */
	@Override
	public void drawPath(Path outline) {
		canvas.drawPath(outline, paint);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#setColor(eu.norveto.sgptviewer.iu.render.Color)
	 */
	@Override
	public void setColor(Color s) {
		// Only the RGB channels are passed on, so the colour is always fully opaque.
		paint.setColor(android.graphics.Color.rgb(s.getRed(), s.getGreen(), s.getBlue()));
		paint.setAntiAlias(true);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#setBrush(eu.norveto.sgptviewer.render.Brush)
	 */
	@Override
	public void setBrush(Brush brush) {
		
		// brush must not be null. Its size, typeface and skew stay on the shared Paint, and later
		// measureText and getHeight calls use them.
		this.textStyle = brush;
		paint.setStyle(Style.FILL);
		paint.setTextSize(brush.getSize());
		
		if (brush.isBold()) {
			paint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else {
			paint.setTypeface(Typeface.DEFAULT);
		}
		
		if (brush.isItalic()) {
			// A negative skew slants glyphs to the right, giving a synthetic italic on the default
			// typeface.
			paint.setTextSkewX(-0.25f);
		}
		else {
			paint.setTextSkewX(0f);
		}
		
		paint.setAntiAlias(true);
	}
	
	// Drawing fns
	//
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#drawSymbol(eu.norveto.sgptviewer.render.Image, int, int)
	 */
	@Override
	public void drawSymbol(Image s, int x, int y) {
		canvas.drawBitmap(s.getBitmap(), x, y, paint);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#drawSymbolScaled(eu.norveto.sgptviewer.render.Image, int, int, int, int, int, int, int, int)
	 */
	@Override
	public void drawSymbolScaled(Image symbol, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight) {
		// For example, 0,0,16,16 into 10,10,32,32 doubles the symbol.
		canvas.drawBitmap(symbol.getBitmap(), new Rect(srcX, srcY, srcX + srcWidth, srcY + srcHeight), new Rect(dstX, dstY, dstX + dstWidth, dstY + dstHeight), paint);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#drawText(java.lang.String, int, int)
	 */
	@Override
	public void drawText(String text, int x, int y) {
		canvas.drawText(text, x, y, paint);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#drawTextAligned(java.lang.String, int, int, boolean)
	 */
	@Override
	public void drawTextAligned(String text, int x, int y, boolean centered) {
		canvas.drawText(text, centered ? x - paint.measureText(text) / 2 : x, y, paint);
	}

	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#setAntiAlias(boolean)
	 */
	@Override
	public void setAntiAlias(boolean on) {
		
	}

	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#endPath()
	 */
	@Override
	public void endPath() {
		// Uses whatever style was set last. The path is not reset, so another endPath without
		// beginPath draws it again.
		canvas.drawPath(path, paint);
	}

	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#moveTo(float, float)
	 */
	@Override
	public void moveTo(float penX, float penY) {
		this.penX = penX;
		this.penY = penY;
	}

	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#beginPath()
	 */
	@Override
	public void beginPath() {
		path.reset();
	}

	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#fillRect(float, float, float, float)
	 */
	@Override
	public void fillRect(float x, float y, float width, float height) {
		path.reset();
		paint.setStyle(Style.FILL_AND_STROKE);
		// (5, 5, 10, 2) fills from (5, 5) to (15, 7).
		path.addRect(x, y, x + width, y + height, Direction.CW);
		canvas.drawPath(path, paint);
	}

	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#drawArc(float, float, float, float, float, float)
	 */
	@Override
	public void drawArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
		path.reset();
		paint.setStyle(Style.STROKE);
		path.addArc(new RectF(x, y, x + width, y + height), startAngle, sweepAngle);
		canvas.drawPath(path, paint);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#setStrokeWidth(int)
	 */
	@Override
	public void setStrokeWidth(int width) {
		paint.setStrokeWidth(width);
	}

	@Override
	public void setFont(Color color) {
		
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#invalidate()
	 */
	@Override
	public void invalidate() {
		
	}

	@Override
	public int getTextSize() {
		
		int width = 0;
		
		if (this.textStyle != null) {
			width = this.textStyle.getSize();
		}
		
		return width;
	}

	@Override
	public int getHeight() {
		
		// ascent is negative and descent positive, so this is the full line height. For example,
		// ascent -18.6 and descent 4.9 give 23 after truncation.
		return (int) (Math.abs(paint.descent()) + Math.abs(paint.ascent()));
	}
	
	@Override
	public int getBaseline() {
		
		// Distance from the top of the line down to the baseline, for the current text size.
		return (int) Math.abs(paint.ascent());
	}
}
