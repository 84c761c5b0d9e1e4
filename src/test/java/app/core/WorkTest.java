/*
 * Checks, on an in-memory SQLite database, that WorkNameDao's insert adapter treats a repeated
 * (name, id) pair as already present. Also checks that SimpleWorkRequest.Builder tags each request
 * with the worker class and gives every build a fresh id.
 */
package app.core;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.workers.CombineContinuationsWorker;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkTest {
    @Test
    public void sameWorkNameInsertedOnce() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The composite primary key makes the second sync/id-1 insert a conflict; two rows and no
        // exception mean the adapter ignores or replaces on conflict.
        db.execSQL("CREATE TABLE WorkName (name TEXT, work_spec_id TEXT, PRIMARY KEY(name, work_spec_id))");
        WorkNameDao dao = new WorkNameDao(new DatabaseHandle(db));
        dao.insertAdapter.insert(new WorkName("sync", "id-1"));
        dao.insertAdapter.insert(new WorkName("sync", "id-1"));
        dao.insertAdapter.insert(new WorkName("sync", "id-2"));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "WorkName"));
    }

    @Test
    public void buildTagsWorkerAndRenewsId() {
        SimpleWorkRequest.Builder builder = new SimpleWorkRequest.Builder(CombineContinuationsWorker.class);
        // Building twice from one builder must give two ids, and each request's work spec must
        // carry that request's own id, not the first one's.
        SimpleWorkRequest first = builder.build();
        SimpleWorkRequest second = builder.build();
        assertEquals(Collections.singleton(CombineContinuationsWorker.class.getName()), first.tags);
        assertNotEquals(first.id, second.id);
        assertEquals(first.getStringId(), first.workSpec.id);
        assertEquals(second.getStringId(), second.workSpec.id);
    }
}
