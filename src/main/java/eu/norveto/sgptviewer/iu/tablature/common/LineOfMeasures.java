/*
 * An immutable record of one tab-view line: an inclusive 0-based measure range plus its 1-based
 * line number. MeasureMapper scans the range, and TabViewFragment uses the line number minus one
 * as the list position.
 */
package eu.norveto.sgptviewer.iu.tablature.common;

/**
 * One line of the tab view: the measures firstIndex..lastIndex (0-based), line number 1-based.
 */
public class LineOfMeasures implements Comparable<LineOfMeasures> {

    private final int firstIndex;
    private final int lastIndex;
    private final int lineNumber;

    public LineOfMeasures(int firstIndex, int lastIndex, int lineNumber) {
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.lineNumber = lineNumber;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    @Override
    public int compareTo(LineOfMeasures other) {
        // Orders by line number ascending, so sorting restores display order; two lines with equal
        // numbers compare as 0 whatever their ranges.
        return lineNumber - other.lineNumber;
    }
}
