/*
 * Value holder for one translated string. Only text can change after construction, so edits update
 * the entry in place while id, locale, key and the source flag stay fixed.
 */
package eu.norveto.sgptviewer.util.translation;

import java.util.Locale;

/**
 * One string of one locale: the R.string id as key, its text, and whether it is a source (certain)
 * text. The id is the database row, 0 when not read from a row.
 */
public class TranslationEntry {

    private final int id;
    private final Locale locale;
    /**
     * A resource id such as an R.string value; SaveTranslationTask resolves it to its name.
     */
    private final int key;
    /**
     * May be null, in which case SaveTranslationTask skips the entry.
     */
    private String text;
    private final boolean source;

    public TranslationEntry(Locale locale, int key, String text, boolean source) {
        // For entries built in memory; id 0 marks an entry that has no database row.
        this(0, locale, key, text, source);
    }

    public TranslationEntry(int id, Locale locale, int key, String text, boolean source) {
        this.id = id;
        this.locale = locale;
        this.key = key;
        this.text = text;
        this.source = source;
    }

    public int getId() {
        return id;
    }

    public Locale getLocale() {
        return locale;
    }

    public int getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSource() {
        return source;
    }
}
