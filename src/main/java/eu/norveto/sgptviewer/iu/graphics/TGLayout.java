package eu.norveto.sgptviewer.iu.graphics;

/**
 * Layout types; ScoreRenderer keeps a list of track positions.
 */
public class TGLayout {

	/** Where a track sits in a layout. */
	public static class TrackPosition {
	}
}
