/*
 * Loads the user's favourites and saves a new order for them, working on the IO dispatcher.
 * Results go out through LiveData: items carries LoadingState and then a SuccessResult or a
 * FailedResult, and messages carries events such as cancel and the outcome of a save. The
 * repository is created lazily on first use from a DependencyFactory. Each load or save stores its
 * job in loadJob, replacing the previous one, and onCleared cancels the job stored last.
 */
package com.tordato.countryradios.screens.reorderfavorites;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.AppContext;
import com.garlano.mytunerlib.viewmodel.CoroutineTask;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedEntity;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;
import com.tordato.countryradios.base.viewmodel.FailedResult;
import com.tordato.countryradios.base.viewmodel.LoadingState;
import com.tordato.countryradios.base.viewmodel.SuccessResult;
import com.tordato.countryradios.screens.main.DependencyFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class ReorderFavoritesViewModel extends ViewModel {
    /**
     * Created on first getValue, so constructing the view model does not build the repository.
     */
    public final Lazy lazyRepository;
    public Job loadJob;
    public final MutableLiveData items;
    public final MutableLiveData messages;
    public final MutableLiveData mutableItems;
    public final MutableLiveData mutableMessages;

    public ReorderFavoritesViewModel() {
        DependencyFactory dependencyFactory = new DependencyFactory(19);
        this.lazyRepository = LazyKt.lazy(dependencyFactory);
        MutableLiveData<Object> mutableLiveData = new MutableLiveData<>();
        this.mutableItems = mutableLiveData;
        this.mutableMessages = new MutableLiveData();
        // items and messages expose the same objects as the mutable fields; observers are meant to
        // read these, while writes go through the mutable ones.
        this.items = mutableLiveData;
        this.messages = this.mutableMessages;
    }

    /**
     * Loads the favourites into items: loading first, then the list or the failure.
     */
    public final void getListItems() {
        // setValue publishes LoadingState at once and has to run on the main thread; the result
        // comes later through postValue from the IO worker.
        this.mutableItems.setValue(LoadingState.INSTANCE);
        this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> {
                    try {
                        this.mutableItems.postValue(new SuccessResult(((ItemRepository) this.lazyRepository.getValue()).getFavorites()));
                    } catch (Exception e) {
                        // Any exception from the repository is published as a FailedResult and
                        // does not reach the coroutine scope.
                        this.mutableItems.postValue(new FailedResult(e));
                    }
                    return Unit.INSTANCE;
                });
    }

    /**
     * Saves the new order (CoroutineTask case 2 posts SaveSuccess or SaveError to messages).
     */
    public final void saveListItems(List original, List reordered) {
        this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new CoroutineTask(this, original, reordered, null, 2));
    }

    public static final void saveOrder(ReorderFavoritesViewModel reorderFavoritesViewModel, List list, List list2) {
        // The highest position is the list size minus one, so with three items the positions are
        // 2, 1 and 0.
        int size = list2.size() - 1;
        Iterable iterable = (Iterable) list2;
        ArrayList arrayList = new ArrayList<>(list2.size());
        int index = 0;
        // Positions are stored in reverse order, so the first item gets the highest position
        for (Object item : iterable) {
            int nextIndex = index + 1;
            UserSelectedEntity userSelectedEntity = (UserSelectedEntity) item;
            MediaItem3 selectable = userSelectedEntity.getSelectable();
            long timestamp = userSelectedEntity.getTimestamp();
            UserSelectedEntity.Type type = userSelectedEntity.getUserType();
            // A new entity is built for each item, keeping its station, timestamp and type; only
            // the position changes, to size - index, so the first row gets the largest value.
            arrayList.add(new UserSelectedEntity(selectable, timestamp, size - index, type));
            index = nextIndex;
        }
        ((ItemRepository) reorderFavoritesViewModel.lazyRepository.getValue()).getClass();
        AppContext appContext = ItemRepository.getInstance();
        DaoSession daoSession = ItemRepository.getDatabase();
        // The rebuilt list is written as the favourites list, so its positions replace the ones
        // stored before.
        UserDataHelper.saveOrder(appContext, daoSession, UserDataHelper.LIST_FAVORITES, arrayList);
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        super.onCleared();
        Job u1Var = this.loadJob;
        if (u1Var != null) {
            // Only the job stored last is cancelled here.
            u1Var.cancel((java.util.concurrent.CancellationException) null);
        }
        this.loadJob = null;
    }
}
