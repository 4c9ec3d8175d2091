/*
 * A single callback that receives the Locale a language picker settles on.
 */
package eu.norveto.sgptviewer.iu.start.callbacks;

import java.util.Locale;

/**
 * Told the language picked for translation.
 */
public interface LanguageSelectionListener {
    void setLocale(Locale locale);
}
