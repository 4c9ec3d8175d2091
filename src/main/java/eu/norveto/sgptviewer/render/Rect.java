/*
 * A mutable rectangle held as a Point origin and a Size; every getter and setter delegates to one
 * of them.
 */
package eu.norveto.sgptviewer.render;

/**
 * A rectangle stored as an origin Point and a Size; the setters change those objects in place.
 * computeTextBounds puts the origin at the left edge of the text box.
 */
public class Rect {

	/**
	 * Both objects are created once in the constructor and changed in place by the setters, never
	 * replaced.
	 */
	private Point origin;
	private Size size;

	public Rect() {
		// A rectangle at the origin with zero width and height.
		this(0,0,0,0);
	}

	public Rect(int x, int y, int width, int height) {
		this.origin = new Point(x,y);
		this.size = new Size(width, height);
	}

	/**
	 * @return the x
	 */
	public int getX() {
		return this.origin.getX();
	}

	/**
	 * @param x the x to set
	 */
	public void setX(int x) {
		this.origin.setX(x);
	}

	/**
	 * @return the y
	 */
	public int getY() {
		return this.origin.getY();
	}

	/**
	 * @param y the y to set
	 */
	public void setY(int y) {
		this.origin.setY(y);
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return this.size.getWidth();
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.size.setWidth(width);
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return this.size.getHeight();
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.size.setHeight(height);
	}

}
