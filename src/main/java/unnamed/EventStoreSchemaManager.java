/*
 * Creates or upgrades the event store's SQLite schema by running a fixed list of table statements
 * up to the requested version.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.List;

/**
 * datatransport's event store database. Schema version n is reached by running the first n
 * UPGRADE_STEPS in order, so an upgrade runs only the steps past the old version.
 */
public final class EventStoreSchemaManager extends SQLiteOpenHelper {
    /**
     * Each statement is one version step, so schemaVersion must be at most 4, the size of the
     * list.
     */
    public static final List<String> UPGRADE_STEPS = Arrays.asList(
            "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                    + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL)",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                    + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                    + " payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL)",
            "CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                    + " name TEXT NOT NULL, value TEXT NOT NULL)",
            "CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                    + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");

    public final int schemaVersion;

    public EventStoreSchemaManager(int schemaVersion, Context context, String name) {
        super(context, name, null, schemaVersion);
        this.schemaVersion = schemaVersion;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh database is treated as an upgrade from version 0, so version 2 runs the first
        // two statements and creates transport_contexts and events.
        onUpgrade(db, 0, schemaVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Step i runs the statement at index i, so an upgrade from 2 to 4 runs indexes 2 and 3 and
        // creates event_metadata and log_event_dropped.
        for (int step = oldVersion; step < newVersion; step++) {
            db.execSQL(UPGRADE_STEPS.get(step));
        }
    }
}
