/*
 * Exposes a colour as its red, green and blue channels.
 */
package eu.norveto.sgptviewer.render;

/**
 * A colour given by its red, green and blue channels (0..255).
 */
public interface ColorRef {
	int getRed();
	int getGreen();
	int getBlue();
}
