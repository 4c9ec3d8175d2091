/*
 * Read the locale with getLocale before calling clearLocale, because clearing first leaves nothing
 * to read.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

import java.util.Locale;

/**
 * Hands the translation screen the locale picked, then forgets it.
 */
public interface TranslationHost {
    Locale getLocale();

    void clearLocale();
}
