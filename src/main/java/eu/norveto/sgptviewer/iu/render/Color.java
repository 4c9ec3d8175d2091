package eu.norveto.sgptviewer.iu.render;

import eu.norveto.sgptviewer.render.ColorRef;

/**
 * The colour type of the painters (Painter, ElementFactory, Palette).
 */
public interface Color extends ColorRef {
}
