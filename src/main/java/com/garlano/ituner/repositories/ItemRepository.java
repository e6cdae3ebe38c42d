package com.garlano.ituner.repositories;

import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataType;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.r;
import kotlin.t;

/**
 * Reads user-data items through the database session from AppContext. It applies one of two
 * comparators, built from DependencyProvider indices 0 and 1.
 */
public final class ItemRepository {
    public final t firstComparator = new t(new DependencyProvider(0));
    public final t secondComparator = new t(new DependencyProvider(1));

    /**
     * Returns AppContext.instance as is, which may be null.
     */
    public static AppContext getInstance() {
        AppContext.Companion.getClass();
        AppContext app = AppContext.instance;
        return app;
    }

    public static DaoSession getDatabase() {
        AppContext.Companion.getClass();
        AppContext app = AppContext.instance;
        if (app == null) {
            app = null;
        }
        DaoSession daoSession = app.getDaoSession();
        return daoSession;
    }

    /**
     * Queries with 1 across every UserDataType value, then applies the comparator from provider
     * index 0.
     */
    public final List getFirstItems() {
        return kotlin.collections.w.U0(UserDataHelper.queryItems(getDatabase(), 1,
                r.A0(UserDataType.values())),
                (Comparator) firstComparator.getValue());
    }

    /**
     * Same as getFirstItems but queries with 2 and uses the comparator from provider index 1.
     */
    public final List getSecondItems() {
        return kotlin.collections.w.U0(UserDataHelper.queryItems(getDatabase(), 2,
                r.A0(UserDataType.values())), (Comparator) secondComparator.getValue());
    }
}
