/*
 * Wraps a song for a renderer, adding a bounds-checked bar lookup and a search for a bar's
 * position.
 */
package eu.norveto.sgptviewer.score;

import eu.norveto.sgptviewer.model.Bar;
import eu.norveto.sgptviewer.model.Tablature;

/**
 * The song a renderer lays out.
 */
public class ScoreModel {

	private final Tablature song;

	public ScoreModel(Tablature song) {
		this.song = song;
	}

	public Tablature getSong() {
		return song;
	}

	/** Null outside 0..countBars()-1. */
	public Bar getBar(int index) {
		return index >= 0 && index < song.countBars() ? song.getBar(index) : null;
	}

	/** The 0-based position of the bar in the song, or -1. */
	public int indexOf(Bar bar) {
		for (int i = 0; i < song.countBars(); i++) {
			// Compares by identity, so only the very Bar object from this song matches; the first
			// match wins.
			if (song.getBar(i) == bar) {
				return i;
			}
		}
		return -1;
	}
}
