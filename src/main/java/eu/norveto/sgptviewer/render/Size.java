/*
 * A mutable pair of width and height, used as a rectangle's size.
 */
package eu.norveto.sgptviewer.render;

/**
 * Mutable width and height.
 */
public class Size {

	private int width;
	private int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
