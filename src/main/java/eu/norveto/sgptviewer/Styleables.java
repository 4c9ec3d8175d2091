package eu.norveto.sgptviewer;

/**
 * Attribute arrays for the custom views, in the index order their constructors read.
 */
public final class Styleables {
    public static final int[] SearchResultNameArtistView = R.styleable.SearchResultNameArtistView;

    private Styleables() {}
}
