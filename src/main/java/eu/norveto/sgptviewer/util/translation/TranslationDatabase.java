/*
 * Keeps a SQLite table of UI strings per locale, where each row holds a locale string, an integer
 * string-resource ID as key, the text and a certain flag. getInstance hands out one shared helper
 * and stores the Context whose resources are read when the table is first created. onCreate then
 * builds the table and seeds it with the English texts of a fixed list of resources, using
 * isCertain to set each flag. Callers read rows back with loadTranslations, loadTranslation or
 * loadKeys, write with saveTranslation and remove a locale with deleteLocale; each of these is
 * synchronized on the instance, opens the database itself and closes it before returning.
 */
package eu.norveto.sgptviewer.util.translation;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import eu.norveto.sgptviewer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The database to persist available translations in
 */
public class TranslationDatabase extends SQLiteOpenHelper {

    /**
     * Set by the first getInstance call with a non-null argument and never replaced afterwards.
     * buildValues and insertTranslations read resources through it, which works because
     * getInstance assigns it before the helper is built, and onCreate only runs later, on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    private static Context appContext;

    /** Singleton */
    private static TranslationDatabase instance = null;

    /**
     * File name passed to SQLiteOpenHelper; the database is created in the app's private databases
     * directory under this name.
     */
    private final static String DB_NAME = "translationdatabase";
    /**
     * Schema version; raising it makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * drops the table, so only the English seed comes back afterwards.
     */
    private final static int DB_VERSION = 3;

    /**
     * Single table holding the rows of all locales together, told apart by the locale column.
     */
    private final static String TABLE = "translation";

    /**
     * Integer primary key assigned by SQLite on insert; loadTranslation returns it so
     * saveTranslation can update that exact row.
     */
    private final static String ID = "_id";
    /**
     * Stored as Locale.toString(), so lookups match only the exact same string: Locale.ENGLISH
     * gives "en", new Locale("ru", "RU") gives "ru_RU", and a lookup for "en_US" finds none of the
     * "en" rows.
     */
    private final static String TRANSLATION_LOCALE = "translation_locale";
    /**
     * Holds the integer string-resource ID (an R.string value), not the resource name.
     */
    private final static String TRANSLATION_KEY = "translation_key";
    private final static String TRANSLATION_VALUE = "translation_value";
    /**
     * Written as 1 or 0 by buildValues, and read back as true only when it equals 1.
     */
    private final static String TRANSLATION_CERTAIN = "translation_certain";

    /**
     * Projection for loadTranslation; key and locale are left out because the caller already
     * supplies both.
     */
    private final static String[] LOAD_TRANSLATION_COLUMNS = {ID, TRANSLATION_VALUE, TRANSLATION_CERTAIN};
    /**
     * Projection for loadTranslations, which needs the key of each row to fill the SparseArray.
     */
    private final static String[] LOAD_ALL_TRANSLATION_COLUMNS = {ID, TRANSLATION_KEY, TRANSLATION_VALUE, TRANSLATION_CERTAIN};
    /**
     * Projection for loadKeys, which only needs the key column.
     */
    private final static String[] LOAD_ALL_KEYS_COLUMNS = {ID, TRANSLATION_KEY};

    /**
     * Constructor
     *
     * @param context The current Context to work with
     */
    private TranslationDatabase(Context context) {
        // A null CursorFactory selects the default cursors; the database file is not opened here,
        // only on the first getReadableDatabase or getWritableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Builds one seed row: the key is the resource ID, the locale is aLocale.toString(), and the
     * value is the text appContext's resources return for that ID under their current
     * configuration. The caller must already have switched that configuration to aLocale, or the
     * text will not match the locale column.
     */
    private ContentValues buildValues(int stringResource, boolean certain, Locale aLocale) {
        ContentValues values = new ContentValues();
        values.put(TRANSLATION_KEY, stringResource);
        values.put(TRANSLATION_LOCALE, aLocale.toString());
        // Resources.getString throws Resources.NotFoundException for an ID with no string, which
        // would abort the seeding.
        values.put(TRANSLATION_VALUE, appContext.getResources().getString(stringResource));
        // SQLite has no boolean type, so the flag is stored as an integer.
        values.put(TRANSLATION_CERTAIN, certain ? 1 : 0);

        return values;
    }

    /**
     * Singleton
     *
     * @param context The Context used for instantiation
     * @return Our only instance, or null
     */
    public static TranslationDatabase getInstance(Context context) {
        // A null context returns null without creating or touching the instance, so callers must
        // handle a null result.
        if (context == null) {
            return null;
        }

        // Only the first non-null call builds the helper; later calls return the same object
        // whatever Context they pass.
        if (instance == null) {
            // Must be assigned before the constructor runs so that buildValues has resources to
            // read once onCreate fires.
            appContext = context;
            // The helper itself keeps the application Context rather than the one passed in.
            instance = new TranslationDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Writes one row for each listed string resource in aLocale. Texts are resolved through the
     * shared Resources, so the method switches their configuration to aLocale, inserts every row,
     * then puts the saved configuration back. Only the IDs listed here are seeded; a new string
     * must be added here, and to the isCertain lists where needed, to be included.
     */
    private void insertTranslations(SQLiteDatabase db, Locale aLocale) {
        // The copy is taken before the switch because the live configuration object is what
        // updateConfiguration is about to change.
        Configuration currentConfig = new Configuration(appContext.getResources().getConfiguration());
        // A fresh Configuration carries default values for every field except the locale set next;
        // the saved copy restores all the other fields at the end.
        Configuration configuration = new Configuration();
        configuration.locale = aLocale;
        // Must come before the first buildValues call, otherwise getString would return texts in
        // the current language while the rows are tagged with aLocale.
        appContext.getResources().updateConfiguration(configuration, null);
        // When called from onCreate these inserts run inside the transaction SQLiteOpenHelper
        // opens around it. SQLiteDatabase.insert reports a failed row by returning -1 instead of
        // throwing, and the return value is not checked, so a failed row is simply absent.
        db.insert(TABLE, null, buildValues(R.string.act_start_file_error, isCertain(R.string.act_start_file_error, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_home_news, isCertain(R.string.frag_home_news, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_home_refreshneeded, isCertain(R.string.frag_home_refreshneeded, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_home_plusone, isCertain(R.string.frag_home_plusone, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_home_showcase, isCertain(R.string.frag_home_showcase, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_home_showcase_2, isCertain(R.string.frag_home_showcase_2, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_item_deleted, isCertain(R.string.frag_item_deleted, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_item_deleted_undo, isCertain(R.string.frag_item_deleted_undo, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_recent_recentfiles, isCertain(R.string.frag_recent_recentfiles, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_recent_clear, isCertain(R.string.frag_recent_clear, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_pick_pickfile, isCertain(R.string.frag_pick_pickfile, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_artists_all, isCertain(R.string.frag_artists_all, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_artists_refresh, isCertain(R.string.frag_artists_refresh, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_allsongsartist_songs, isCertain(R.string.frag_allsongsartist_songs, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_purchase_adfree_desc, isCertain(R.string.frag_purchase_adfree_desc, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_purchase_item, isCertain(R.string.frag_purchase_item, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_purchase_gdrive_desc, isCertain(R.string.frag_purchase_gdrive_desc, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_websearch_orderby, isCertain(R.string.frag_websearch_orderby, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_websearch_searching, isCertain(R.string.frag_websearch_orderby, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_websearch_tab_created, isCertain(R.string.frag_websearch_tab_created, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_websearch_tab_download, isCertain(R.string.frag_websearch_tab_download, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_websearch_error_1, isCertain(R.string.frag_websearch_error_1, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_websearch_error_2, isCertain(R.string.frag_websearch_error_2, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_websearch_error_3, isCertain(R.string.frag_websearch_error_3, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_websearch_error_4, isCertain(R.string.frag_websearch_error_4, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_websearch_error_5, isCertain(R.string.frag_websearch_error_5, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_websearch_no_result, isCertain(R.string.frag_websearch_no_result, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_gdrive_access, isCertain(R.string.frag_gdrive_access, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_gdrive_error_1, isCertain(R.string.frag_gdrive_error_1, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_gdrive_error_2, isCertain(R.string.frag_gdrive_error_1, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_home, isCertain(R.string.frag_tabdrawer_home, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_tracks, isCertain(R.string.frag_tabdrawer_tracks, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_settings, isCertain(R.string.frag_tabdrawer_settings, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_advsettings, isCertain(R.string.frag_tabdrawer_advsettings, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_displaychords, isCertain(R.string.frag_tabdrawer_displaychords, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_facebook, isCertain(R.string.frag_tabdrawer_facebook, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_usecountdown, isCertain(R.string.frag_tabdrawer_facebook, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_export, isCertain(R.string.frag_tabdrawer_export, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_export_desc, isCertain(R.string.frag_tabdrawer_export_desc, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_export_running, isCertain(R.string.frag_tabdrawer_export_running, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_export_buy, isCertain(R.string.frag_tabdrawer_export_buy, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_showcase, isCertain(R.string.frag_tabdrawer_showcase, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_showcase_2, isCertain(R.string.frag_tabdrawer_showcase_2, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_showcase_3, isCertain(R.string.frag_tabdrawer_showcase_3, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_tabdrawer_showcase_4, isCertain(R.string.frag_tabdrawer_showcase_4, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_workmode_showcase, isCertain(R.string.frag_workmode_showcase, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_workmode_showcase_2, isCertain(R.string.frag_workmode_showcase_2, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_appsettings_show_notifications, isCertain(R.string.frag_appsettings_show_notifications, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_language, isCertain(R.string.frag_language, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_language_action, isCertain(R.string.frag_language_action, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_language_action_send, isCertain(R.string.frag_language_action_send, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_language_partially_supported, isCertain(R.string.frag_language_partially_supported, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_language_supported, isCertain(R.string.frag_language_supported, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_language_translate, isCertain(R.string.frag_language_translate, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_play_control_switchplay, isCertain(R.string.frag_play_control_switchplay, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_play_control_switchwork, isCertain(R.string.frag_play_control_switchwork, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_play_control_switchscroll, isCertain(R.string.frag_play_control_switchscroll, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_play_control_switchscroll_speed, isCertain(R.string.frag_play_control_switchscroll_speed, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_voteforapp_title, isCertain(R.string.frag_voteforapp_title, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_voteforapp_description, isCertain(R.string.frag_voteforapp_description, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_voteforapp_rate, isCertain(R.string.frag_voteforapp_rate, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_voteforapp_later, isCertain(R.string.frag_voteforapp_later, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_gdrive_purchase_description, isCertain(R.string.frag_gdrive_purchase_description, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.frag_gdrive_purchase_button, isCertain(R.string.frag_gdrive_purchase_button, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.dialog_scan_title, isCertain(R.string.dialog_scan_title, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.dialog_scan_message, isCertain(R.string.dialog_scan_message, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.drawer_menu_recent, isCertain(R.string.drawer_menu_recent, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.drawer_menu_open, isCertain(R.string.drawer_menu_open, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.drawer_menu_all, isCertain(R.string.drawer_menu_all, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.drawer_menu_search, isCertain(R.string.drawer_menu_search, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.drawer_menu_shop, isCertain(R.string.drawer_menu_shop, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.drawer_menu_language, isCertain(R.string.drawer_menu_language, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.drawer_menu_favorites, isCertain(R.string.drawer_menu_favorites, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.mode_solo, isCertain(R.string.mode_solo, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.mode_mute, isCertain(R.string.mode_mute, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.mode_regular, isCertain(R.string.mode_regular, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.mode_artist, isCertain(R.string.mode_artist, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.mode_song, isCertain(R.string.mode_song, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.dialog_configure_volume, isCertain(R.string.dialog_configure_volume, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_goto_title, isCertain(R.string.view_goto_title, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_open_file, isCertain(R.string.view_open_file, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_download_file, isCertain(R.string.view_download_file, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_export_file, isCertain(R.string.view_export_file, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_settings_tempo_setup, isCertain(R.string.view_settings_tempo_setup, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_settings_tempo_save, isCertain(R.string.view_settings_tempo_save, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_settings_tempo_restore, isCertain(R.string.view_settings_tempo_restore, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_settings_tempo_cancel, isCertain(R.string.view_settings_tempo_cancel, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_jacket_choose, isCertain(R.string.view_jacket_choose, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_cover_search_failed, isCertain(R.string.view_cover_search_failed, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_cover_search_running, isCertain(R.string.view_cover_search_running, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_jacket_failed, isCertain(R.string.view_jacket_failed, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_work_error, isCertain(R.string.view_work_error, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_work_start, isCertain(R.string.view_work_start, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_work_end, isCertain(R.string.view_work_end, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.view_work_loop, isCertain(R.string.view_work_loop, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.facebook_error2, isCertain(R.string.facebook_error2, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.facebook_error, isCertain(R.string.facebook_error, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.facebook_success, isCertain(R.string.facebook_success, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.pref_activity, isCertain(R.string.pref_activity, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.pref_display_title, isCertain(R.string.pref_display_title, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.pref_summary_score, isCertain(R.string.pref_summary_score, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.pref_title_score, isCertain(R.string.pref_title_score, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.pref_summary_zoom_size, isCertain(R.string.pref_summary_zoom_size, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.pref_title_zoom_size, isCertain(R.string.pref_title_zoom_size, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.pref_title_display_video, isCertain(R.string.pref_title_display_video, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.pref_summary_display_video, isCertain(R.string.pref_summary_display_video, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.pref_summary_tab, isCertain(R.string.pref_summary_tab, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.pref_title_tab, isCertain(R.string.pref_title_tab, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.addengo_title, isCertain(R.string.addengo_title, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.addengo_answer_ok, isCertain(R.string.addengo_answer_ok, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.addengo_text_success, isCertain(R.string.addengo_text_success, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.addengo_text_failed, isCertain(R.string.addengo_text_failed, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.addengo_text_links, isCertain(R.string.addengo_text_links, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.addengo_replay, isCertain(R.string.addengo_replay, aLocale), aLocale));
        db.insert(TABLE, null, buildValues(R.string.addengo_default_answer, isCertain(R.string.addengo_default_answer, aLocale), aLocale));
        // Restores the configuration saved before the switch, so the rest of the app resolves
        // strings in its previous language again.
        appContext.getResources().updateConfiguration(currentConfig, null);
    }

    /**
     * Picks the certain flag by exact Locale.equals: "en" and "fr" give true for every resource,
     * "ko" gives false for every resource, and "de", "ru_RU", "es_ES" and "pt_PT" give false for
     * the twenty listed resources and true for all others. Any other locale, such as "en_US" or
     * plain "ru", matches no branch and gets false. For example, GERMAN with view_work_start
     * yields false, while GERMAN with drawer_menu_open yields true.
     */
    private boolean isCertain(int resource, Locale locale) {
        // Default kept for locales that no branch below matches.
        boolean ret = false;
        if (Locale.ENGLISH.equals(locale)) {
            ret = true;
        } else if (Locale.FRENCH.equals(locale)) {
            ret = true;
        } else if (Locale.KOREAN.equals(locale)) {
            ret = false;
        } else if (Locale.GERMAN.equals(locale)) {
            // This is the same twenty-ID list as in the three branches below; all four must change
            // together to keep these locales consistent.
            if (R.string.frag_tabdrawer_export == resource
                    || R.string.frag_tabdrawer_export_desc == resource
                    || R.string.frag_tabdrawer_export_running == resource
                    || R.string.frag_tabdrawer_export_buy == resource
                    || R.string.frag_workmode_showcase == resource
                    || R.string.frag_workmode_showcase_2 == resource
                    || R.string.frag_language_partially_supported == resource
                    || R.string.frag_play_control_switchwork == resource
                    || R.string.badger_new == resource
                    || R.string.view_work_error == resource
                    || R.string.view_work_start == resource
                    || R.string.view_work_end == resource
                    || R.string.view_work_loop == resource
                    || R.string.notif_daily_title == resource
                    || R.string.addengo_title == resource
                    || R.string.addengo_answer_ok == resource
                    || R.string.addengo_text_success == resource
                    || R.string.addengo_text_failed == resource
                    || R.string.addengo_text_links == resource
                    || R.string.addengo_replay == resource) {
                ret = false;
            } else {
                ret = true;
            }
        } else if (new Locale("ru", "RU").equals(locale)) {
            if (R.string.frag_tabdrawer_export == resource
                    || R.string.frag_tabdrawer_export_desc == resource
                    || R.string.frag_tabdrawer_export_running == resource
                    || R.string.frag_tabdrawer_export_buy == resource
                    || R.string.frag_workmode_showcase == resource
                    || R.string.frag_workmode_showcase_2 == resource
                    || R.string.frag_language_partially_supported == resource
                    || R.string.frag_play_control_switchwork == resource
                    || R.string.badger_new == resource
                    || R.string.view_work_error == resource
                    || R.string.view_work_start == resource
                    || R.string.view_work_end == resource
                    || R.string.view_work_loop == resource
                    || R.string.notif_daily_title == resource
                    || R.string.addengo_title == resource
                    || R.string.addengo_answer_ok == resource
                    || R.string.addengo_text_success == resource
                    || R.string.addengo_text_failed == resource
                    || R.string.addengo_text_links == resource
                    || R.string.addengo_replay == resource) {
                ret = false;
            } else {
                ret = true;
            }
        } else if (new Locale("es", "ES").equals(locale)) {
            if (R.string.frag_tabdrawer_export == resource
                    || R.string.frag_tabdrawer_export_desc == resource
                    || R.string.frag_tabdrawer_export_running == resource
                    || R.string.frag_tabdrawer_export_buy == resource
                    || R.string.frag_workmode_showcase == resource
                    || R.string.frag_workmode_showcase_2 == resource
                    || R.string.frag_language_partially_supported == resource
                    || R.string.frag_play_control_switchwork == resource
                    || R.string.badger_new == resource
                    || R.string.view_work_error == resource
                    || R.string.view_work_start == resource
                    || R.string.view_work_end == resource
                    || R.string.view_work_loop == resource
                    || R.string.notif_daily_title == resource
                    || R.string.addengo_title == resource
                    || R.string.addengo_answer_ok == resource
                    || R.string.addengo_text_success == resource
                    || R.string.addengo_text_failed == resource
                    || R.string.addengo_text_links == resource
                    || R.string.addengo_replay == resource) {
                ret = false;
            } else {
                ret = true;
            }
        } else if (new Locale("pt", "PT").equals(locale)) {
            if (R.string.frag_tabdrawer_export == resource
                    || R.string.frag_tabdrawer_export_desc == resource
                    || R.string.frag_tabdrawer_export_running == resource
                    || R.string.frag_tabdrawer_export_buy == resource
                    || R.string.frag_workmode_showcase == resource
                    || R.string.frag_workmode_showcase_2 == resource
                    || R.string.frag_language_partially_supported == resource
                    || R.string.frag_play_control_switchwork == resource
                    || R.string.badger_new == resource
                    || R.string.view_work_error == resource
                    || R.string.view_work_start == resource
                    || R.string.view_work_end == resource
                    || R.string.view_work_loop == resource
                    || R.string.notif_daily_title == resource
                    || R.string.addengo_title == resource
                    || R.string.addengo_answer_ok == resource
                    || R.string.addengo_text_success == resource
                    || R.string.addengo_text_failed == resource
                    || R.string.addengo_text_links == resource
                    || R.string.addengo_replay == resource) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Fetches all String values stored in the passed in Locale
     * @param locale The Locale to fetch values for
     * @return All values in the given locale, as SparseArray of TranslationEntry objects, or null, if none are found
     */
    public synchronized SparseArray<TranslationEntry> loadTranslations(Locale locale) {
        // Stays null when the locale has no rows, so callers get null rather than an empty array.
        SparseArray<TranslationEntry> results = null;
        // Opening the database for the first time triggers onCreate, which seeds the English rows
        // before this query runs.
        SQLiteDatabase database = getReadableDatabase();
        // Filters by the exact string from locale.toString(); no ordering is requested, so rows
        // arrive in SQLite's own order.
        Cursor c = database.query(TABLE, LOAD_ALL_TRANSLATION_COLUMNS, TRANSLATION_LOCALE + " = ?", new String[]{locale.toString()}, null, null, null);

        if (c != null && c.getCount() > 0) {
            results = new SparseArray<>();

            // A new cursor sits before its first row, so moveToNext visits each row once and
            // returns false after the last.
            while (c.moveToNext()) {
                // This constructor takes no row ID, so entries returned here do not carry the
                // database ID.
                TranslationEntry newTranslation = new TranslationEntry(locale, c.getInt(c.getColumnIndex(TRANSLATION_KEY)), c.getString(c.getColumnIndex(TRANSLATION_VALUE)), c.getInt(c.getColumnIndex(TRANSLATION_CERTAIN)) == 1);
                // Keyed by resource ID; if two rows for this locale share a key, the one read
                // later replaces the earlier one.
                results.put(c.getInt(c.getColumnIndex(TRANSLATION_KEY)), newTranslation);
            }
        }
        // The cursor and the database are both closed on every call, so the next call reopens the
        // database through the helper.
        c.close();
        database.close();
        return results;
    }

    /**
     * Fetches the String value stored in the passed in Locale and with the passed in key
     * @param locale The Locale to fetch value for
     * @param key The key of the value
     * @return The value in the given locale, as TranslationEntry object, or null, if not found
     */
    public synchronized TranslationEntry loadTranslation(Locale locale, int key) {
        // null means no row for this key and locale; saveTranslation relies on that to choose
        // between update and insert.
        TranslationEntry translation = null;
        SQLiteDatabase database = getReadableDatabase();
        // The key is bound as a string; SQLite converts it to a number when comparing it with the
        // INTEGER key column.
        Cursor c = database.query(TABLE, LOAD_TRANSLATION_COLUMNS, TRANSLATION_KEY + " = ? AND " + TRANSLATION_LOCALE + " = ?", new String[]{String.valueOf(key), locale.toString()}, null, null, null);

        if (c != null && c.getCount() > 0) {
            // If duplicates exist, only the first matching row is used.
            c.moveToFirst();
            // This constructor includes the row ID, which saveTranslation uses as the target of
            // its update.
            translation = new TranslationEntry(c.getInt(c.getColumnIndex(ID)), locale, key, c.getString(c.getColumnIndex(TRANSLATION_VALUE)), c.getInt(c.getColumnIndex(TRANSLATION_CERTAIN)) == 1);
        }
        c.close();
        database.close();
        return translation;
    }

    /**
     * Stores the value in the embedded TranslationEntry in the database
     * @param entry The entry to persist
     */
    public synchronized void saveTranslation(TranslationEntry entry) {
        // Calls the synchronized loadTranslation from inside this synchronized method, which does
        // not block because Java monitors are reentrant. loadTranslation closes the database
        // before returning, and the writable handle is opened only after that.
        TranslationEntry toUpdate = loadTranslation(entry.getLocale(), entry.getKey());
        // The table has no unique constraint on locale and key, so this lookup is what keeps one
        // row per pair when saving through this method.
        if (toUpdate != null) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues updateValues = new ContentValues();
            // Only the text changes; the row's certain flag and locale stay as they were.
            updateValues.put(TRANSLATION_VALUE, entry.getText());
            // Targets the single row found above by its primary key.
            database.update(TABLE, updateValues, ID + " = ?", new String[]{String.valueOf(toUpdate.getId())});
            database.close();
        } else {
            SQLiteDatabase database = getWritableDatabase();
            // The new row gets locale, key and text only; its certain column is left NULL.
            ContentValues insertValues = new ContentValues();
            insertValues.put(TRANSLATION_LOCALE, entry.getLocale().toString());
            insertValues.put(TRANSLATION_KEY, entry.getKey());
            insertValues.put(TRANSLATION_VALUE, entry.getText());
            database.insert(TABLE, null, insertValues);
            database.close();
        }
    }

    /**
     * Fetches all keys of the entries stored in the passed in Locale
     * @param locale The Locale to fetch keys for
     * @return All resource keys in the given locale, as List, or null, if none are found
     */
    public synchronized List<Integer> loadKeys(Locale locale) {
        // null when the locale has no rows, as with loadTranslations.
        List<Integer> keys = null;
        SQLiteDatabase database = getReadableDatabase();
        Cursor c = database.query(TABLE, LOAD_ALL_KEYS_COLUMNS, TRANSLATION_LOCALE + " = ?", new String[]{locale.toString()}, null, null, null);

        if (c != null && c.getCount() > 0) {
            keys = new ArrayList<>();
            while (c.moveToNext()) {
                // Keys are added in cursor order, and duplicate rows for a key produce duplicate
                // entries.
                keys.add(c.getInt(c.getColumnIndex(TRANSLATION_KEY)));
            }
        }
        c.close();
        database.close();
        return keys;
    }

    /**
     * Deletes all entries present in the database for the given Locale
     * @param locale The Locale to delete for
     */
    public synchronized void deleteLocale(Locale locale) {
        SQLiteDatabase database = getWritableDatabase();

        // Removes every row whose locale string equals locale.toString(); locales differing only
        // by country are untouched, and a locale with no rows leaves the table unchanged.
        database.delete(TABLE, TRANSLATION_LOCALE + " = ?", new String[]{locale.toString()});
        database.close();
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet; onUpgrade also
     * calls it after dropping the table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so inserts
        // without an ID get the next free one.
        db.execSQL("CREATE TABLE " + TABLE + "(" + ID + " INTEGER PRIMARY KEY," + TRANSLATION_LOCALE + " TEXT," + TRANSLATION_KEY + " INTEGER," + TRANSLATION_CERTAIN + " INTEGER," + TRANSLATION_VALUE + " TEXT)");

        // Only English is seeded; other locales get rows only through saveTranslation.
        insertTranslations(db, Locale.ENGLISH);
    }

    /**
     * oldVersion and newVersion are ignored, so every version change takes the same path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop the table and recreate it
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);

        // Recreates the table and reseeds English, so rows saved for other locales do not survive
        // an upgrade.
        onCreate(db);
    }
}
