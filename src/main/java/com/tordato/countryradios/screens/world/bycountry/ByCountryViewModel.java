package com.tordato.countryradios.screens.world.bycountry;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountry;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao;
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ByCountryViewModel extends ViewModel {
    public final TunesDatabaseAccessor fragmentHelper;
    public final MutableLiveData items;
    public final MutableLiveData mutableItems;

    public ByCountryViewModel(TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.fragmentHelper = tunesDatabaseAccessor;
        MutableLiveData mutableLiveData = new MutableLiveData();
        this.mutableItems = mutableLiveData;
        // Loading starts here: the countries that have visible stations outside the user's
        // country, by name, each with its station count.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> {
                    List items = new ArrayList();
                    for (GDAOCountry entry : AppContext.instance.daoSession().getGDAOCountryDao().queryBuilder().orderAsc(GDAOCountryDao.Properties.Name).list()) {
                        int count = TunesDatabaseAccessor.getRadiosByGenreAndCountry(null, entry.getId()).size();
                        if (count > 0) {
                            items.add(new SimpleItemWithCount(entry.getId(), entry.getName(), (long) count));
                        }
                    }
                    mutableLiveData.postValue(items);
                    return Unit.INSTANCE;
                });
        // items is the same object as mutableItems.
        this.items = mutableLiveData;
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
