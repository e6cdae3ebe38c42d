package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAORadioPlayDao extends IdKeyedDao<GDAORadioPlay> {

    public static final String TABLENAME = "radio_play";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RadioId = new Property(1, Long.class, "radioId", false, "radio_id");
        public final static Property StreamId = new Property(2, Long.class, "streamId", false, "stream_id");
        public final static Property Success = new Property(3, Boolean.class, "success", false, "success");
        public final static Property StartDate = new Property(4, String.class, "startDate", false, "start_date");
        public final static Property EndDate = new Property(5, String.class, "endDate", false, "end_date");
        public final static Property ConnectingDate = new Property(6, String.class, "connectingDate", false, "connecting_date");
        public final static Property ErrorDescription = new Property(7, String.class, "errorDescription", false, "error_description");
        public final static Property HasMetadata = new Property(8, Boolean.class, "hasMetadata", false, "has_metadata");
        public final static Property Source = new Property(9, String.class, "source", false, "source");
    }

    private DaoSession daoSession;

    public GDAORadioPlayDao(DaoConfig config) {
        super(config);
    }

    public GDAORadioPlayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"radio_play\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"radio_id\" INTEGER, \"stream_id\" INTEGER, \"success\" INTEGER, \"start_date\" TEXT, \"end_date\" TEXT, \"connecting_date\" TEXT, \"error_description\" TEXT, \"has_metadata\" INTEGER, \"source\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"radio_play\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDAORadioPlay entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long radioId = entity.getRadioId();
        if (radioId != null) {
            stmt.bindLong(2, radioId);
        }
        Long streamId = entity.getStreamId();
        if (streamId != null) {
            stmt.bindLong(3, streamId);
        }
        Boolean success = entity.getSuccess();
        if (success != null) {
            stmt.bindLong(4, success ? 1L : 0L);
        }
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(5, startDate);
        }
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(6, endDate);
        }
        String connectingDate = entity.getConnectingDate();
        if (connectingDate != null) {
            stmt.bindString(7, connectingDate);
        }
        String errorDescription = entity.getErrorDescription();
        if (errorDescription != null) {
            stmt.bindString(8, errorDescription);
        }
        Boolean hasMetadata = entity.getHasMetadata();
        if (hasMetadata != null) {
            stmt.bindLong(9, hasMetadata ? 1L : 0L);
        }
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(10, source);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDAORadioPlay entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public GDAORadioPlay readEntity(Cursor cursor, int offset) {
        return new GDAORadioPlay(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0,
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0,
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, GDAORadioPlay entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRadioId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStreamId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSuccess(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setStartDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConnectingDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setErrorDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHasMetadata(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setSource(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }
}
