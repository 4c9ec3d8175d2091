/*
 * Immutable description of one language row: a flag drawable id, a display name, how far the app
 * is translated into that language and the locale the row stands for. All values are fixed at
 * construction and only read afterwards.
 */
package eu.norveto.sgptviewer.iu.adapters;

import java.util.Locale;

/**
 * One language row: flag, name, support level and the locale translated into.
 */
public class LanguageItem {

    private final int iconRes;
    private final String name;
    private final SupportLevel supportLevel;
    private final Locale locale;

    public LanguageItem(int iconRes, String name, SupportLevel supportLevel, Locale locale) {
        this.iconRes = iconRes;
        this.name = name;
        this.supportLevel = supportLevel;
        this.locale = locale;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public SupportLevel getSupportLevel() {
        return supportLevel;
    }

    public Locale getLocale() {
        return locale;
    }
}
