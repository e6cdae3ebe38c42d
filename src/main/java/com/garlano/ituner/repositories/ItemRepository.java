/*
 * Reads the user's favourites and recents from the database held by AppContext and returns each as
 * a sorted list. Both queries cover every UserDataType and differ only in the number passed (1 or
 * 2) and the comparator applied. Each comparator is built lazily by a DependencyProvider on first
 * use and then reused for the life of this repository.
 */
package com.garlano.ituner.repositories;

import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataType;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedEntity;

import java.util.Comparator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ItemRepository {
    /**
     * Built once, on the first getFavorites call, by provider index 0.
     */
    public final Lazy firstComparator = LazyKt.lazy((Function0) new DependencyProvider(0));
    public final Lazy secondComparator = LazyKt.lazy((Function0) new DependencyProvider(1));

    public static AppContext getInstance() {
        AppContext.Companion.getClass();
        AppContext app = AppContext.instance;
        return app;
    }

    public static DaoSession getDatabase() {
        AppContext.Companion.getClass();
        // Fetched from AppContext on every call, so no session is kept here.
        DaoSession daoSession = AppContext.instance.daoSession();
        return daoSession;
    }

    public final List<UserSelectedEntity> getFavorites() {
        // sortedWith returns a new sorted list and leaves the queried one unchanged. The sort is
        // stable, so equal entries keep their query order.
        return (List<UserSelectedEntity>) CollectionsKt.sortedWith(UserDataHelper.queryItems(getDatabase(), 1,
                ArraysKt.toList(UserDataType.values())),
                (Comparator) firstComparator.getValue());
    }

    /**
     * Same as getFavorites but queries with 2 and uses the comparator from provider index 1.
     */
    public final List<UserSelectedEntity> getRecents() {
        return (List<UserSelectedEntity>) CollectionsKt.sortedWith(UserDataHelper.queryItems(getDatabase(), 2,
                ArraysKt.toList(UserDataType.values())), (Comparator) secondComparator.getValue());
    }
}
