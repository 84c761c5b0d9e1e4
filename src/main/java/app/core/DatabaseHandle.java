/*
 * Wraps an open SQLiteDatabase, which InsertAdapter compiles its statements on.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHandle {
    public final SQLiteDatabase database;

    public DatabaseHandle(SQLiteDatabase database) {
        this.database = database;
    }
}
