/*
 * Lays out a measure in two steps, both driven by the renderer passed in.
 */
package eu.norveto.sgptviewer.iu.render.components;

import eu.norveto.sgptviewer.render.ScoreRenderer;

/**
 * A measure as the renderer lays it out: prepare sizes it alone, update fits it to its column.
 */
public interface SymbolInfo {
	void prepare(ScoreRenderer renderer);

	void update(ScoreRenderer renderer);
}
