package eu.norveto.sgptviewer.render;

/**
 * Interface for objects which can be repainted
 */
public interface Invalidatable {

    void invalidate();

    boolean isDirty();

}
