package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;

// The key handling that the DAOs of the greenDAO schema whose key is the entity's Long id (column 0) share,
// written by hand on greenDAO 3.3 like the DAOs.
public abstract class IdKeyedDao<T extends IdKeyedDao.Entity> extends AbstractDao<T, Long> {

    /** An entity whose key is its Long id. */
    public interface Entity {
        Long getId();

        void setId(Long id);
    }

    protected IdKeyedDao(DaoConfig config) {
        super(config);
    }

    protected IdKeyedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
