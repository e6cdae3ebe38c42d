package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class MetadataHistoryEntryDao extends IdKeyedDao<MetadataHistoryEntry> {

    public static final String TABLENAME = "metadata_history";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RadioId = new Property(1, Long.class, "radioId", false, "radio_id");
        public final static Property MetadataId = new Property(2, Long.class, "metadataId", false, "metadata_id");
        public final static Property Metadata = new Property(3, String.class, "metadata", false, "metadata");
        public final static Property IsSpam = new Property(4, Boolean.class, "isSpam", false, "is_spam");
        public final static Property Reported = new Property(5, Boolean.class, "reported", false, "reported");
        public final static Property StartDate = new Property(6, String.class, "startDate", false, "start_date");
        public final static Property EndDate = new Property(7, String.class, "endDate", false, "end_date");
    }

    private DaoSession daoSession;

    public MetadataHistoryEntryDao(DaoConfig config) {
        super(config);
    }

    public MetadataHistoryEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"metadata_history\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"radio_id\" INTEGER, \"metadata_id\" INTEGER, \"metadata\" TEXT, \"is_spam\" INTEGER, \"reported\" INTEGER, \"start_date\" TEXT, \"end_date\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"metadata_history\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MetadataHistoryEntry entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long radioId = entity.getRadioId();
        if (radioId != null) {
            stmt.bindLong(2, radioId);
        }
        Long metadataId = entity.getMetadataId();
        if (metadataId != null) {
            stmt.bindLong(3, metadataId);
        }
        String metadata = entity.getMetadata();
        if (metadata != null) {
            stmt.bindString(4, metadata);
        }
        Boolean isSpam = entity.isSpam();
        if (isSpam != null) {
            stmt.bindLong(5, isSpam ? 1L : 0L);
        }
        Boolean reported = entity.getReported();
        if (reported != null) {
            stmt.bindLong(6, reported ? 1L : 0L);
        }
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(7, startDate);
        }
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(8, endDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MetadataHistoryEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public MetadataHistoryEntry readEntity(Cursor cursor, int offset) {
        return new MetadataHistoryEntry(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0,
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0,
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, MetadataHistoryEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRadioId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMetadataId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMetadata(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpam(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setReported(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setStartDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }
}
