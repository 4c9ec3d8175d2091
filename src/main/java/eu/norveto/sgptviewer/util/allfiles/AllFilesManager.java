/*
 * Keeps the file index in the files table of the allfiles SQLite database, reached through one
 * shared instance. Readers get cursors ordered for the history, favourites and artist views, or
 * single rows as FileEntry and CachedJacket. Writers change rows either by file_path (addFile,
 * removeFile) or by _id passed as a string (updateFileInfo, updateThumb, setFavorite). addFile is
 * the only method that creates rows, so every other write expects the row to exist and changes
 * nothing otherwise. No row is ever deleted; leaving the history only sets file_opened back to 0.
 */
package eu.norveto.sgptviewer.util.allfiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import eu.norveto.sgptviewer.util.entries.FileEntry;

/**
 * The file index: every tab file the app has opened or found on the device, with its title,
 * artist, cover, favourite and offline state. Files opened have a file_opened time and form the
 * history; file_type above 0 marks a file that came from the internet.
 */
public class AllFilesManager extends SQLiteOpenHelper {

    private static final String TABLE = "files";
    /**
     * Every list query starts with _id, the column name Android's CursorAdapter requires;
     * queryArtists aliases MIN(_id) to keep that column.
     */
    private static final String COLUMNS = "_id, file_path, file_name, file_artist, file_thumb, file_favorite, "
            + "file_offline, file_offline_path, file_type";

    /**
     * Rebuilt only when a different application context arrives, which is compared by identity, so
     * one process normally keeps a single helper and database connection.
     */
    private static AllFilesManager instance;

    private final Context context;

    /** One index per application. */
    public static synchronized AllFilesManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AllFilesManager(context.getApplicationContext());
        }
        return instance;
    }

    private AllFilesManager(Context context) {
        super(context, "allfiles", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // file_path is UNIQUE, so each path has one row, and addFile relies on this to
        // update-then-insert. A file_opened of 0 means the file is not in the history, and
        // file_thumb has no default.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, file_path TEXT UNIQUE NOT NULL, "
                + "file_name TEXT, file_artist TEXT, file_thumb TEXT, file_favorite INTEGER DEFAULT 0, "
                + "file_offline INTEGER DEFAULT 0, file_offline_path TEXT DEFAULT '', file_type INTEGER DEFAULT 0, "
                + "file_opened INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The history, last opened first. */
    public Cursor queryFiles() {
        // The file_opened time of the last open sorts the history, so a file opened again moves to
        // the top.
        return getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE
                + " WHERE file_opened > 0 ORDER BY file_opened DESC", null);
    }

    public Cursor queryFavorites() {
        return getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE
                + " WHERE file_favorite = 1 ORDER BY file_name COLLATE NOCASE", null);
    }

    /** One row per artist, A to Z. */
    public Cursor queryArtists() {
        // GROUP BY collapses all rows with the same artist, and those with a null artist into one,
        // and MIN(_id) gives each group a stable id.
        return getReadableDatabase().rawQuery("SELECT MIN(_id) AS _id, file_artist FROM " + TABLE
                + " GROUP BY file_artist ORDER BY file_artist COLLATE NOCASE", null);
    }

    public Cursor querySongsForArtist(String artist) {
        return getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE
                + " WHERE file_artist = ? ORDER BY file_name COLLATE NOCASE", new String[]{artist});
    }

    public int getSongCountForArtist(String artist) {
        // Counts the same rows that querySongsForArtist returns.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "file_artist = ?", new String[]{artist});
    }

    /** Pinned files, those with an offline copy. */
    public int getActiveDownloadCount() {
        // Counts rows whose file_offline flag was set to 1 by updateFileInfo.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "file_offline = 1");
    }

    public FileEntry findEntry(String path) {
        Cursor c = getReadableDatabase().rawQuery("SELECT file_path, file_type FROM " + TABLE
                + " WHERE file_path = ?", new String[]{path});
        try {
            // Returns null when the path is not indexed.
            return c.moveToFirst() ? new FileEntry(c.getString(0), c.getInt(1)) : null;
        } finally {
            c.close();
        }
    }

    public CachedJacket getJacket(String path) {
        Cursor c = getReadableDatabase().rawQuery("SELECT _id, file_thumb FROM " + TABLE
                + " WHERE file_path = ?", new String[]{path});
        try {
            // A row whose thumb was never set has a null file_thumb, which becomes a null image
            // path here.
            return c.moveToFirst() ? new CachedJacket(c.getInt(0), c.getString(1)) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Adds the file or updates its title and artist. An opened file also goes to the top of the
     * history; a file found by a scan keeps its history state.
     */
    public void addFile(String path, String title, String artist, int type, boolean opened) {
        ContentValues values = new ContentValues();
        values.put("file_name", title);
        values.put("file_artist", artist);
        if (opened) {
            // Only an opened file gets a new time; a scanned file leaves file_opened out of the
            // values, so an existing row keeps its history place and a new row gets the default 0.
            values.put("file_opened", System.currentTimeMillis());
        }
        SQLiteDatabase db = getWritableDatabase();
        // update returns the number of changed rows, and 0 means the path is new. Path and type
        // are added only on that insert, so a file's type is fixed by its first addFile.
        // Favourite, offline and thumb columns are never touched here.
        if (db.update(TABLE, values, "file_path = ?", new String[]{path}) == 0) {
            values.put("file_path", path);
            values.put("file_type", type);
            db.insert(TABLE, null, values);
        }
    }

    /** Takes the file out of the history. */
    public void removeFile(String path) {
        ContentValues values = new ContentValues();
        // The row stays, with its favourite, offline and cover state; it only drops out of
        // queryFiles.
        values.put("file_opened", 0);
        getWritableDatabase().update(TABLE, values, "file_path = ?", new String[]{path});
    }

    public void clearHistory() {
        ContentValues values = new ContentValues();
        values.put("file_opened", 0);
        // A null where clause applies the update to every row.
        getWritableDatabase().update(TABLE, values, null, null);
    }

    public void updateFileInfo(String id, String filePath, String offlinePath, boolean offline) {
        ContentValues values = new ContentValues();
        // This also rewrites file_path, which must not collide with another row because the column
        // is UNIQUE.
        values.put("file_path", filePath);
        values.put("file_offline_path", offlinePath);
        values.put("file_offline", offline ? 1 : 0);
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{id});
    }

    public void updateThumb(String id, String thumb) {
        ContentValues values = new ContentValues();
        values.put("file_thumb", thumb);
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{id});
    }

    public void setFavorite(String id, boolean favorite) {
        ContentValues values = new ContentValues();
        values.put("file_favorite", favorite ? 1 : 0);
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{id});
    }
}
