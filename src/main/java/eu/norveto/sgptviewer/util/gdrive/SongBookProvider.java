/*
 * Serves the tabs table of songbook.db as a content provider keyed by account. Every URI names an
 * account in its first path segment, and an optional numeric last segment picks one row. where and
 * args put the account and row id conditions ahead of the caller's selection, so a query, update
 * or delete only reaches rows of that account. Every write notifies the account's list URI, and
 * query registers cursors on that same URI, so list cursors hear changes to any row of their
 * account. The deleted column marks rows gone from Drive instead of removing them.
 */
package eu.norveto.sgptviewer.util.gdrive;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The tab files of each Google account's Drive, as the sync last saw them:
 * content://eu.norveto.sgptviewer.util.gdrive.songBook/&lt;account&gt;/tabs/[&lt;id&gt;].
 */
public class SongBookProvider extends ContentProvider {

    public static final String AUTHORITY = "eu.norveto.sgptviewer.util.gdrive.songBook";

    private static final String TABLE = "tabs";
    private static final int TABS = 1;
    private static final int TAB = 2;
    /**
     * In these patterns, * matches one path segment (the account) and # a numeric id; any other
     * shape is NO_MATCH.
     */
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        matcher.addURI(AUTHORITY, "*/tabs", TABS);
        matcher.addURI(AUTHORITY, "*/tabs/#", TAB);
    }

    private SQLiteOpenHelper helper;

    /** The list of an account's tabs. */
    public static Uri tabsUri(String accountName) {
        return Uri.parse("content://" + AUTHORITY).buildUpon().appendPath(accountName).appendPath(TABLE).build();
    }

    @Override
    public boolean onCreate() {
        // The table is created the first time the database is opened.
        helper = new SQLiteOpenHelper(getContext(), "songbook.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE tabs (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT NOT NULL, "
                    + "title TEXT, note TEXT, fileId TEXT, modified INTEGER, deleted INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An unknown URI throws IllegalArgumentException from args before the query runs, because
        // args calls account.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
            args(uri, selectionArgs), null, null, sortOrder);
        // Cursors watch the account's list URI, which every write notifies, so even a single-row
        // cursor hears about changes to other rows of the account.
        cursor.setNotificationUri(getContext().getContentResolver(), tabsUri(account(uri)));
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Any URI that is not a single row reports the directory type, unknown URIs included.
        return matcher.match(uri) == TAB ? "vnd.android.cursor.item/vnd.eu.norveto.sgptviewer.tab"
            : "vnd.android.cursor.dir/vnd.eu.norveto.sgptviewer.tab";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (matcher.match(uri) != TABS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        // values is copied so the caller's object stays as it was, and the account from the URI
        // overrides any account value passed in.
        ContentValues row = new ContentValues(values);
        row.put("account", account(uri));
        // insertOrThrow raises SQLException on failure instead of returning -1.
        long id = helper.getWritableDatabase().insertOrThrow(TABLE, null, row);
        notifyChange(uri);
        return ContentUris.withAppendedId(tabsUri(account(uri)), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, where(uri, selection), args(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        // syncToNetwork is false, so writes here, including those of the sync adapter, do not ask
        // the sync manager for a sync.
        getContext().getContentResolver().notifyChange(tabsUri(account(uri)), null, false);
    }

    private static String account(Uri uri) {
        if (matcher.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The first path segment, decoded, is the account name.
        return uri.getPathSegments().get(0);
    }

    /** Rows of the URI's account (and id), within the caller's selection. */
    private static String where(Uri uri, String selection) {
        String where = matcher.match(uri) == TAB ? "account = ? AND _id = ?" : "account = ?";
        // The caller's selection is wrapped in parentheses, so an OR inside it cannot escape the
        // account condition.
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        // Own arguments come first, matching the order of placeholders in where. For example,
        // tabs/7 with selection deleted = ? and args {"0"} gives account = ? AND _id = ? AND
        // (deleted = ?) with args {account, "7", "0"}.
        String[] own = matcher.match(uri) == TAB
            ? new String[] {account(uri), uri.getLastPathSegment()} : new String[] {account(uri)};
        if (selectionArgs == null) {
            return own;
        }
        String[] all = new String[own.length + selectionArgs.length];
        System.arraycopy(own, 0, all, 0, own.length);
        System.arraycopy(selectionArgs, 0, all, own.length, selectionArgs.length);
        return all;
    }
}
