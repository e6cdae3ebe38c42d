package com.tordato.countryradios.screens.reorderfavorites;

import ads_mobile_sdk.ec;

import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedEntity;
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper;
import com.tordato.countryradios.screens.main.DependencyFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.t;

import kotlinx.coroutines.d2;
import kotlinx.coroutines.u1;

/**
 * items and messages are read-only aliases of mutableItems and mutableMessages.
 */
public final class ReorderFavoritesViewModel extends ViewModel {
    public final t lazyRepository;
    public d2 loadJob;
    public final MutableLiveData items;
    public final MutableLiveData messages;
    public final MutableLiveData mutableItems;
    public final MutableLiveData mutableMessages;

    public ReorderFavoritesViewModel() {
        DependencyFactory dependencyFactory = new DependencyFactory(19);
        this.lazyRepository = new t(dependencyFactory);
        MutableLiveData<List<UserSelectedEntity>> mutableLiveData = new MutableLiveData<>();
        this.mutableItems = mutableLiveData;
        this.mutableMessages = new MutableLiveData();
        this.items = mutableLiveData;
        this.messages = this.mutableMessages;
    }

    /**
     * list holds the original entries and list2 the new order. Each reordered entry is rewritten
     * with a new position, keeping its selectable, timestamp and type.
     */
    public static final void saveOrder(ReorderFavoritesViewModel reorderFavoritesViewModel, List list, List list2) {
        // size is the highest position, e.g. 3 items get 2, 1 and 0 from first to last.
        int size = list2.size() - 1;
        Iterable iterable = (Iterable) list2;
        ArrayList arrayList = new ArrayList<>(kotlin.collections.x.L(iterable, 10));
        int index = 0;
        // Positions are stored in reverse order, so the first item gets the highest position
        for (Object item : iterable) {
            int nextIndex = index + 1;
            // The index goes negative only after int overflow.
            if (index < 0) {
                com.facebook.appevents.internal.d.J();
                throw null;
            }
            UserSelectedEntity userSelectedEntity = (UserSelectedEntity) item;
            MediaItem3 selectable = userSelectedEntity.selectable;
            long timestamp = userSelectedEntity.timestamp;
            int type = userSelectedEntity.type;
            // New entities are built, so the entries in list2 are left unchanged.
            arrayList.add(new UserSelectedEntity(selectable, timestamp, size - index, type));
            index = nextIndex;
        }
        ((ItemRepository) reorderFavoritesViewModel.lazyRepository.getValue()).getClass();
        AppContext appContext = ItemRepository.getAppContext();
        DaoSession daoSession = ItemRepository.getDatabase();
        ec ecVar = new ec(daoSession, list, arrayList, 12);
        io.reactivex.internal.functions.a databaseHolder = daoSession.database;
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) databaseHolder.b_3;
        // If the write throws, the transaction is never marked successful and the exception
        // propagates after the finally block.
        sqLiteDatabase.beginTransaction();
        try {
            ecVar.run();
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            databaseHolder.e();
        }
        // Sent only after the transaction block finishes without an exception.
        BroadcastHelper.sendBroadcast(appContext, "com.garlano.mytuner.events.USER_SELECTED_UPDATE");
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        // The load job is cancelled after the base cleanup, and the field is cleared.
        super.onCleared();
        u1 u1Var = this.loadJob;
        if (u1Var != null) {
            u1Var.cancel(null);
        }
        this.loadJob = null;
    }
}
