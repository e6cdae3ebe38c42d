package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOSongPlayDao extends IdKeyedDao<GDAOSongPlay> {

    public static final String TABLENAME = "song_play";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RadioId = new Property(1, Long.class, "radioId", false, "radio_id");
        public final static Property SongId = new Property(2, Long.class, "songId", false, "song_id");
        public final static Property StartDate = new Property(3, String.class, "startDate", false, "start_date");
        public final static Property EndDate = new Property(4, String.class, "endDate", false, "end_date");
        public final static Property WasZapping = new Property(5, Boolean.class, "wasZapping", false, "was_zapping");
        public final static Property Metadata = new Property(6, String.class, "metadata", false, "metadata");
        public final static Property IncreasedVolume = new Property(7, Boolean.class, "increasedVolume", false, "increased_volume");
    }

    private DaoSession daoSession;

    public GDAOSongPlayDao(DaoConfig config) {
        super(config);
    }

    public GDAOSongPlayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"song_play\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"radio_id\" INTEGER, \"song_id\" INTEGER, \"start_date\" TEXT, \"end_date\" TEXT, \"was_zapping\" INTEGER, \"metadata\" TEXT, \"increased_volume\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"song_play\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDAOSongPlay entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long radioId = entity.getRadioId();
        if (radioId != null) {
            stmt.bindLong(2, radioId);
        }
        Long songId = entity.getSongId();
        if (songId != null) {
            stmt.bindLong(3, songId);
        }
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(4, startDate);
        }
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(5, endDate);
        }
        Boolean wasZapping = entity.getWasZapping();
        if (wasZapping != null) {
            stmt.bindLong(6, wasZapping ? 1L : 0L);
        }
        String metadata = entity.getMetadata();
        if (metadata != null) {
            stmt.bindString(7, metadata);
        }
        Boolean increasedVolume = entity.getIncreasedVolume();
        if (increasedVolume != null) {
            stmt.bindLong(8, increasedVolume ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDAOSongPlay entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public GDAOSongPlay readEntity(Cursor cursor, int offset) {
        return new GDAOSongPlay(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0,
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, GDAOSongPlay entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRadioId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSongId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStartDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWasZapping(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setMetadata(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIncreasedVolume(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }
}
