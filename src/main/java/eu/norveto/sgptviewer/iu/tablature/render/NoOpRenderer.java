package eu.norveto.sgptviewer.iu.tablature.render;

import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;

import eu.norveto.sgptviewer.render.Brush;
import eu.norveto.sgptviewer.iu.render.Color;
import eu.norveto.sgptviewer.render.ColorRef;
import eu.norveto.sgptviewer.render.FontRequest;
import eu.norveto.sgptviewer.render.Image;
import eu.norveto.sgptviewer.render.Painter;
import eu.norveto.sgptviewer.iu.render.impl.RgbColor;

/**
 * Has the same styling and measuring as CanvasRenderer but no canvas. Drawing methods do nothing,
 * so text metrics can be taken without rendering. Its static Paint is separate from
 * CanvasRenderer's, so styles set on one never affect the other.
 */
public class NoOpRenderer implements Painter {
	
	private Path path;
	private float penX, penY;
	/**
	 * Shared by every instance of this class: setBrush on one changes measureText, getHeight and
	 * getBaseline for all.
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
		// Callers receive null, not an image.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#lineTo(float, float)
	 */
	@Override
	public void lineTo(float x, float y) {
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#fillOval(float, float, float, float)
	 */
	@Override
	public void fillOval(float x, float y, float w, float h) {
	}

	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#addCurve(float, float, float, float, float, float)
	 */
	@Override
	public void addCurve(float c1x, float c1y, float c2x, float c2y, float c3x, float c3y) {
		// The path is still built and reset here, although nothing ever draws it.
		path.cubicTo(c1x, c1y, c2x, c2y, c3x, c3y);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#setStyle(int)
	 */
	@Override
	public void setStyle(int style) {
		
		// Codes 0, 1 and 2 select fill-and-stroke, stroke and fill. Other values keep the current
		// style.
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
	
	public NoOpRenderer() {
		this.path = new Path();
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#drawPath(android.graphics.Path)
	 */
	@Override
	public void drawPath(Path outline) {
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#setColor(eu.norveto.sgptviewer.iu.render.Color)
	 */
	@Override
	public void setColor(Color s) {
		paint.setColor(android.graphics.Color.rgb(s.getRed(), s.getGreen(), s.getBlue()));
		paint.setAntiAlias(true);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#setBrush(eu.norveto.sgptviewer.render.Brush)
	 */
	@Override
	public void setBrush(Brush brush) {
		
		this.textStyle = brush;
		paint.setStyle(Style.FILL);
		// brush must not be null. Its size drives every later measureText, getHeight and
		// getBaseline result.
		paint.setTextSize(brush.getSize());
		
		if (brush.isBold()) {
			paint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else {
			paint.setTypeface(Typeface.DEFAULT);
		}
		
		if (brush.isItalic()) {
			// A negative skew slants glyphs to the right, as in CanvasRenderer.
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
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#drawSymbolScaled(eu.norveto.sgptviewer.render.Image, int, int, int, int, int, int, int, int)
	 */
	@Override
	public void drawSymbolScaled(Image symbol, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight) {
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#drawText(java.lang.String, int, int)
	 */
	@Override
	public void drawText(String text, int x, int y) {
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#drawTextAligned(java.lang.String, int, int, boolean)
	 */
	@Override
	public void drawTextAligned(String text, int x, int y, boolean centered) {
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#setAntiAlias(boolean)
	 */
	@Override
	public void setAntiAlias(boolean on) {
		// Changes the shared Paint for all instances, until setColor or setBrush turns
		// anti-aliasing back on.
		paint.setAntiAlias(on);
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#endPath()
	 */
	@Override
	public void endPath() {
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
	}
	
	/* (non-Javadoc)
	 * @see eu.norveto.sgptviewer.render.Painter#drawArc(float, float, float, float, float, float)
	 */
	@Override
	public void drawArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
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
			// Text size of the last brush, or 0 before any setBrush.
			width = this.textStyle.getSize();
		}
		
		return width;
	}

	@Override
	public int getHeight() {
		
		// ascent is negative and descent positive. For example, -18.6 and 4.9 give 23.
		return (int) (Math.abs(paint.descent()) + Math.abs(paint.ascent()));
	}
	
	@Override
	public int getBaseline() {
		
		return (int) Math.abs(paint.ascent());
	}
}
