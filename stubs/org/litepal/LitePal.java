// Stand-in for LitePal (not served by any registry here): only the members this app calls.
// Saves, queries and updates run as real SQL on the SQLite database file litepal.db.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

    private static volatile Context context;
    private static SQLiteDatabase database;
    /** The context the database was opened for: a new Application gets its own. */
    private static Context databaseContext;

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
        if (database == null || databaseContext != context) {
            databaseContext = context;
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
     * Every row of the model's table in the order they were saved, each read into a new model
     * object; an empty list when nothing was saved yet.
     */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<Field> fields = columns(modelClass);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = getDatabase().rawQuery("SELECT * FROM " + table(modelClass) + " ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) continue;
                    Class<?> type = field.getType();
                    if (type == String.class) field.set(row, cursor.getString(index));
                    else if (type == boolean.class || type == Boolean.class) field.set(row, cursor.getInt(index) != 0);
                    else if (type == int.class || type == Integer.class) field.set(row, cursor.getInt(index));
                    else if (type == long.class || type == Long.class) field.set(row, cursor.getLong(index));
                    else if (type == double.class || type == Double.class) field.set(row, cursor.getDouble(index));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** LitePalSupport.save(): inserts the model's fields as a new row, the values bound as parameters. */
    public static synchronized boolean save(Object model) {
        List<Field> fields = columns(model.getClass());
        StringBuilder names = new StringBuilder("INSERT INTO " + table(model.getClass()) + " (");
        StringBuilder marks = new StringBuilder();
        Object[] values = new Object[fields.size()];
        try {
            for (int i = 0; i < fields.size(); i++) {
                names.append(i == 0 ? "\"" : ", \"").append(fields.get(i).getName()).append('"');
                marks.append(i == 0 ? "?" : ", ?");
                values[i] = fields.get(i).get(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        getDatabase().execSQL(names + ") VALUES (" + marks + ")", values);
        return true;
    }

    /** The model's table, created with an id and a column for each field on first use. */
    private static String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) sql.append(", \"").append(field.getName()).append('"');
        getDatabase().execSQL(sql + ")");
        return table;
    }

    /** The fields kept in columns: those of simple types that are neither static nor transient. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getFields()) {
            Class<?> type = field.getType();
            boolean simple = type.isPrimitive() || type == String.class || type == Boolean.class || Number.class.isAssignableFrom(type);
            if (simple && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) fields.add(field);
        }
        return fields;
    }

    /**
     * updateAll on a background thread.
     */
    public static void updateAllAsync(final Class<?> modelClass, final ContentValues values, final String... conditions) {
        executor.execute(() -> updateAll(modelClass, values, conditions));
    }
}
