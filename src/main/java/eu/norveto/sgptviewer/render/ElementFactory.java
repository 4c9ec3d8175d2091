package eu.norveto.sgptviewer.render;

/**
 * Creates drawable elements
 * This is part of Painter interface
 *
 */
public interface ElementFactory {
	Color2 createSymbol(int text, int x, int y);
	Color2 createSpan(ColorRef line);
	Brush	createLabel(FontRequest DEFAULT);
	Image createPoint(int t, int i);
}
