/*
 * A linear scan over lines that returns the first one whose inclusive range holds the measure.
 */
package eu.norveto.sgptviewer.iu.tablature.common;

import java.util.List;

/**
 * Finds the line of a measure.
 */
public final class MeasureMapper {

    private MeasureMapper() {}

    /** The 0-based position in lines of the line holding the measure; 0 when none does. */
    public static int lineForMeasure(List<LineOfMeasures> lines, int measure) {
        for (int i = 0; i < lines.size(); i++) {
            if (measure >= lines.get(i).getFirstIndex() && measure <= lines.get(i).getLastIndex()) {
                return i;
            }
        }
        return 0;
    }
}
