/*
 * Exposes only a beat's duration to the renderer.
 */
package eu.norveto.sgptviewer.iu.render.components;

import eu.norveto.sgptviewer.model.Duration;

/**
 * What the renderer reads of a beat to size it.
 */
public interface BeatInfo {
	Duration getDuration();
}
