package eu.norveto.sgptviewer.render;

import eu.norveto.sgptviewer.iu.render.Color;

/**
 * Creates drawable elements
 * This is part of Painter interface
 *
 */
public interface ElementFactory {
	Color create(int r, int g, int b);
	Color createColor(ColorRef color);
	Brush	createLabel(FontRequest font);
	Image createImage(int width, int height);
}
