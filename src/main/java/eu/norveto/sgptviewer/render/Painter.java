/*
 * Declares the drawing surface that the score renderer draws on, adding text measurement, path
 * building, shape and image drawing and paint settings to repaint tracking and element creation.
 * Paint settings are set first, then the drawing calls use them.
 */
package eu.norveto.sgptviewer.render;

import android.graphics.Path;

import eu.norveto.sgptviewer.iu.render.Color;

/**
 * A generic interface for a paint engine that abstracts platform specific functions.
 */
public interface Painter extends Invalidatable, ElementFactory {

	/**
	 * computeTextBounds centers a box on x using this width, with getTextSize as the box height
	 * and getBaseline as the vertical offset.
	 */
	int measureText(String text);

	/**
	 * drawGrid issues its moveTo and lineTo calls only between beginPath and endPath.
	 */
	void beginPath();

	void lineTo(float x, float y);

	void fillOval(float x, float y, float width,
			float height);

	void addCurve(float x1, float y1, float x2, float y2, float x3,
			float y3);

	void setStyle(int style);

	void drawPath(Path outline);

	void setColor(Color color);

	/**
	 * drawGrid turns this off before drawing its staff lines.
	 */
	void setAntiAlias(boolean b);

	void setBrush(Brush brush);

    void drawSymbol(Image image, int x, int y);

	void drawSymbolScaled(Image image, int srcX, int srcY, int width, int height, int x, int y, int scaledWidth, int scaledHeight);

	void drawText(String s, int x, int y);

	void drawTextAligned(String text, int x, int y,
			boolean centered);

	void endPath();

	void setFont(Color font);

	void moveTo(float x, float y);

	void fillRect(float x, float y, float width, float height);

	void drawArc(float x, float y, float width, float height,
			float startAngle, float sweepAngle);

	/**
	 * applyGridPaint sets this to 1 before the grid is drawn.
	 */
	void setStrokeWidth(int width);

	int getTextSize();

	int getHeight();

	int getBaseline();
}
