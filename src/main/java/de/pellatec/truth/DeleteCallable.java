/*
 * Runs one delete by id for GeohashDao and returns the affected row count as an Integer. Kind 0
 * uses the networkDao statement and any other kind the cellDao one. Both run against the same
 * database inside a transaction, and the shared statement is always released afterwards.
 */
package de.pellatec.truth;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteCallable implements Callable {
    /**
     * Bound to the statement's first placeholder; an id that matches no row gives a count of 0.
     */
    public final long id;
    // selects which delete statement is run
    public final int kind;
    public final GeohashDao owner;

    public DeleteCallable(GeohashDao geohashDao, long id, int kind) {
        this.kind = kind;
        this.owner = geohashDao;
        this.id = id;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                SharedSQLiteStatement sharedSQLiteStatement = this.owner.networkDao;
                RoomDatabase roomDatabase = this.owner.database;
                // acquire runs before the try, so the outer finally releases only a statement that
                // was actually obtained.
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                acquire.bindLong(1, this.id);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                        // Marked successful only after the delete returns; if executeUpdateDelete
                        // throws, endTransaction runs without the mark and Room rolls the change
                        // back.
                        roomDatabase.setTransactionSuccessful();
                        return valueOf;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(acquire);
                }
            default:
                SharedSQLiteStatement sharedSQLiteStatement2 = this.owner.cellDao;
                RoomDatabase roomDatabase2 = this.owner.database;
                SupportSQLiteStatement acquire2 = sharedSQLiteStatement2.acquire();
                acquire2.bindLong(1, this.id);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        Integer valueOf2 = Integer.valueOf(acquire2.executeUpdateDelete());
                        roomDatabase2.setTransactionSuccessful();
                        return valueOf2;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement2.release(acquire2);
                }
        }
    }
}
