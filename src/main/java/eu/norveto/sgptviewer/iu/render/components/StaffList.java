/*
 * Lets the renderer fetch a track's measures by index, count its strings and push its current
 * sizes to the track.
 */
package eu.norveto.sgptviewer.iu.render.components;

import eu.norveto.sgptviewer.model.Measure;
import eu.norveto.sgptviewer.render.ScoreRenderer;

/**
 * A track as the renderer sees it: its measures and strings.
 */
public interface StaffList {
	Measure getMeasure(int index);

	/** Takes the renderer's current sizes. */
	void update(ScoreRenderer renderer);

	int countStrings();
}
