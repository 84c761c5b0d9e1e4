/*
 * Holds one compiled SQLite statement, which InsertAdapter compiles once and binds again for each
 * insert.
 */
package app.core;

import android.database.sqlite.SQLiteStatement;

public final class BoundStatement {
    public final SQLiteStatement statement;

    public BoundStatement(SQLiteStatement statement) {
        this.statement = statement;
    }
}
