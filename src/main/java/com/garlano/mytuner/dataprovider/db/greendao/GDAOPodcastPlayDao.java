package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Entity and DAO of the greenDAO schema, written by hand on greenDAO 3.3 (the generator output is not in the tree).
public class GDAOPodcastPlayDao extends IdKeyedDao<GDAOPodcastPlay> {

    public static final String TABLENAME = "podcast_play";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PodcastId = new Property(1, Long.class, "podcastId", false, "podcast_id");
        public final static Property EpisodeId = new Property(2, String.class, "episodeId", false, "episode_id");
        public final static Property StartDate = new Property(3, String.class, "startDate", false, "start_date");
        public final static Property ConnectingDate = new Property(4, String.class, "connectingDate", false, "connecting_date");
        public final static Property TimePlayed = new Property(5, Long.class, "timePlayed", false, "time_played");
        public final static Property Success = new Property(6, Boolean.class, "success", false, "success");
    }

    private DaoSession daoSession;

    public GDAOPodcastPlayDao(DaoConfig config) {
        super(config);
    }

    public GDAOPodcastPlayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"podcast_play\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"podcast_id\" INTEGER, \"episode_id\" TEXT, \"start_date\" TEXT, \"connecting_date\" TEXT, \"time_played\" INTEGER, \"success\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"podcast_play\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDAOPodcastPlay entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long podcastId = entity.getPodcastId();
        if (podcastId != null) {
            stmt.bindLong(2, podcastId);
        }
        String episodeId = entity.getEpisodeId();
        if (episodeId != null) {
            stmt.bindString(3, episodeId);
        }
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(4, startDate);
        }
        String connectingDate = entity.getConnectingDate();
        if (connectingDate != null) {
            stmt.bindString(5, connectingDate);
        }
        Long timePlayed = entity.getTimePlayed();
        if (timePlayed != null) {
            stmt.bindLong(6, timePlayed);
        }
        Boolean success = entity.getSuccess();
        if (success != null) {
            stmt.bindLong(7, success ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDAOPodcastPlay entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public GDAOPodcastPlay readEntity(Cursor cursor, int offset) {
        return new GDAOPodcastPlay(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, GDAOPodcastPlay entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPodcastId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEpisodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConnectingDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimePlayed(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSuccess(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
    }
}
