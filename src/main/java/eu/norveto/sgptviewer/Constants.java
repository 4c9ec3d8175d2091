package eu.norveto.sgptviewer;

/**
 * Declared final and holds no members.
 */
public final class Constants {
}
