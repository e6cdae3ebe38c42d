package com.tordato.countryradios.screens.world.bygenre;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenre;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenreDao;
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class GenreViewModel extends ViewModel {
    public final TunesDatabaseAccessor databaseAccessor;
    public final MutableLiveData mutablePlayables;
    public final MutableLiveData playables;

    public GenreViewModel(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.databaseAccessor = tunesDatabaseAccessor;
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        this.mutablePlayables = mutableLiveData;
        // Loading starts here: the genres that have visible stations outside the user's
        // country, by name, each with its station count.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> {
                    List items = new ArrayList();
                    for (GDAOGenre entry : AppContext.instance.daoSession().getGDAOGenreDao().queryBuilder().orderAsc(GDAOGenreDao.Properties.Name).list()) {
                        int count = TunesDatabaseAccessor.getRadiosByGenreAndCountry(entry.getId(), null).size();
                        if (count > 0) {
                            items.add(new SimpleItemWithCount(entry.getId(), entry.getName(), (long) count));
                        }
                    }
                    mutableLiveData.postValue(items);
                    return Unit.INSTANCE;
                });
        // The same instance as mutablePlayables, so observers see whatever the task sets.
        this.playables = mutableLiveData;
    }

    /** The id argument of the filtered list for a tapped row. */
    public final String getTypeId(Object item) {
        return String.valueOf(((SimpleItemWithCount) item).getId());
    }

    /** The title of the filtered list for a tapped row. */
    public final String getName(Object item) {
        return ((SimpleItemWithCount) item).getName();
    }
}
