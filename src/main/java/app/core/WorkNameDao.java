/*
 * Data access for the WorkName table, built around an insert adapter that writes pairs of name and
 * work spec id.
 */
package app.core;

public final class WorkNameDao implements WorkNameQueries {
    public final DatabaseHandle database;

    public final InsertAdapter insertAdapter;


    public WorkNameDao(DatabaseHandle database) {
        this.database = database;
        insertAdapter = new InsertAdapter(database) {

            @Override
            public String createQuery() {
                // OR IGNORE turns an insert that breaks a table constraint into a silent no-op
                // instead of an error.
                return "INSERT OR IGNORE INTO `WorkName`(`name`,`work_spec_id`) VALUES (?,?)";
            }


            @Override
            public void bind(BoundStatement statement, Object entity) {
                WorkName workName = (WorkName) entity;
                String name = workName.name;

                if (name == null) {
                    // Placeholders are 1-based: 1 is name and 2 is work_spec_id. A null field
                    // binds SQL NULL instead of calling bindString.
                    statement.statement.bindNull(1);
                } else {
                    statement.statement.bindString(1, name);
                }

                String workSpecId = workName.workSpecId;

                if (workSpecId == null) {
                    statement.statement.bindNull(2);
                } else {
                    statement.statement.bindString(2, workSpecId);
                }
            }
        };
    }
}
