/*
 * Lays out a column again for the measure at the given index, using the renderer passed in.
 */
package eu.norveto.sgptviewer.iu.render.components;

import eu.norveto.sgptviewer.render.ScoreRenderer;

/**
 * A measure column (bar) that is laid out again when its measures change.
 */
public interface Renderable {
	void update(ScoreRenderer renderer, int measureIndex);
}
