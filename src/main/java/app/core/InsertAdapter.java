/*
 * Subclasses supply the SQL and bind each entity's values; insert compiles once, then binds and
 * executes.
 */
package app.core;

/** Inserts entities with one statement, compiled from createQuery() on first use and reused. */
public abstract class InsertAdapter {
    public final DatabaseHandle database;
    private BoundStatement statement;

    public InsertAdapter(DatabaseHandle database) {
        this.database = database;
    }

    public abstract String createQuery();

    public abstract void bind(BoundStatement statement, Object entity);

    /** Returns the new row id, or -1 when no row was inserted. */
    public final synchronized long insert(Object entity) {
        // Compiled lazily, so createQuery runs once per adapter and the database must be open at
        // the first insert.
        if (statement == null) {
            statement = new BoundStatement(database.database.compileStatement(createQuery()));
        }
        // Earlier bindings persist on a SQLiteStatement, so bind must set every parameter or old
        // values carry over into the new row.
        bind(statement, entity);
        return statement.statement.executeInsert();
    }
}
