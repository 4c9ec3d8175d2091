package eu.norveto.sgptviewer.iu.render.components;

import eu.norveto.sgptviewer.iu.tablature.common.LineOfMeasures;
import eu.norveto.sgptviewer.model.Bar;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.render.ScoreRenderer;
import eu.norveto.sgptviewer.score.ScoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Breaks the song's bars into lines of a given width.
 */
public class TrackLayout {

	private final ScoreModel scoreModel;
	private final List<LineOfMeasures> lines = new ArrayList<LineOfMeasures>();

	public TrackLayout(ScoreModel scoreModel) {
		this.scoreModel = scoreModel;
	}

	public ScoreModel getScoreModel() {
		return scoreModel;
	}

	/** New sizes are coming: the lines broken for the old ones no longer hold. */
	public void loadStyles(StyleSet styles) {
		lines.clear();
	}

	/**
	 * Lays out every bar through the renderer and fills lines of at most width pixels, each
	 * starting after the renderer's bar left.
	 */
	public List<LineOfMeasures> breakLines(ScoreRenderer renderer, int width) {
		lines.clear();
		Tablature song = scoreModel.getSong();
		int first = 0;
		int used = renderer.getBarLeft();
		for (int i = 0; i < song.countBars(); i++) {
			renderer.selectElement(i);
			int barWidth = song.getBar(i).getWidth();
			if (i > first && used + barWidth > width) {
				lines.add(new LineOfMeasures(first, i - 1, lines.size() + 1));
				first = i;
				used = renderer.getBarLeft();
			}
			used += barWidth;
		}
		if (song.countBars() > 0) {
			lines.add(new LineOfMeasures(first, song.countBars() - 1, lines.size() + 1));
		}
		return lines;
	}

	public List<LineOfMeasures> getLines() {
		return lines;
	}

	public boolean isLineStart(Bar bar) {
		for (LineOfMeasures line : lines) {
			if (line.getFirstIndex() == bar.getNumber() - 1) {
				return true;
			}
		}
		return false;
	}

	public boolean isLineEnd(Bar bar) {
		for (LineOfMeasures line : lines) {
			if (line.getLastIndex() == bar.getNumber() - 1) {
				return true;
			}
		}
		return false;
	}
}
