// Stand-in for LitePal (not served by any registry here): only the members this app calls.
// Updates run as real SQL on the SQLite database file litepal.db.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LitePal {

    private static final String DB_NAME = "litepal.db";

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "litepal");
        thread.setDaemon(true);
        return thread;
    });

    private static Context context;
    private static SQLiteDatabase database;

    /**
     * Called once by the Application; the database is opened on first use.
     */
    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    private static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (database == null) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /**
     * Sets values on the rows of the model's table (its simple class name, lower-cased) that match
     * conditions[0], a WHERE clause whose ? take conditions[1..]; with no conditions every row.
     * Returns the number of rows updated, 0 when the table does not exist yet.
     */
    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = getDatabase();
        String table = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
                new String[]{table})) {
            if (!cursor.moveToFirst()) {
                return 0;
            }
        }
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db.update(table, values, where, args);
    }

    /**
     * updateAll on a background thread.
     */
    public static void updateAllAsync(final Class<?> modelClass, final ContentValues values, final String... conditions) {
        executor.execute(() -> updateAll(modelClass, values, conditions));
    }
}
