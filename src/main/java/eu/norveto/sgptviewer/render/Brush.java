/*
 * Describes a text style by pixel size, boldness and italics.
 */
package eu.norveto.sgptviewer.render;

/**
 * A text style: size in pixels, bold, italic.
 */
public interface Brush {
	int getSize();
	boolean isBold();
	boolean isItalic();
}
