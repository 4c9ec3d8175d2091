package eu.norveto.sgptviewer.render;

import android.graphics.Path;

import eu.norveto.sgptviewer.iu.render.Color;

/**
 * A generic interface for a paint engine that abstracts platform specific functions.
 */
public interface Painter extends Invalidatable, ElementFactory {

	/**
	 * computeTextBounds uses this result as the text width when centering.
	 */
	int measureText(String string);

	/**
	 * drawGrid issues its lineTo and moveTo calls only between beginPath and endPath.
	 */
	void beginPath();

	void moveTo(float fX, float fY);

	void addRect(float targetX, float targetY, float targetWidth,
			float targetHeight);

	void addCurve(float targetX1, float fY1, float fX2, float cJ, float cB,
			float cB2);

	void setColor(int graphicsColor);

	void drawPath(Path path);

	void setPaintStyle(Color paintStyle);

	void setAntiAlias(boolean b);

	void setBrush(Brush forePaint);

    void drawSymbol(Image position, int x, int y);

	void drawSymbolScaled(Image position, int i, int j, int width, int height, int x, int y, int scaledWidth, int scaledHeight);

	void drawText(String s, int x, int y);

	void drawTextAligned(String text, int x, int y,
			boolean rightAlign);

	void endPath();

	void setFont(Color font);

	void lineTo(float lastTieX, float firstY);

	void addLine(float x1, float y1, float x2, float y2);

	void addCubic(float cX1, float cY1, float cX2, float cY2,
			float fX, float fY);

	void setStrokeWidth(int i);

	int getWidth();

	int getHeight();

	int getBaseline();
}
