/*
 * Three translation levels, declared in order from none through partial to full.
 */
package eu.norveto.sgptviewer.iu.adapters;

/**
 * How far the app is translated into a language.
 */
public enum SupportLevel {
    NONE, PARTIAL, FULL
}
