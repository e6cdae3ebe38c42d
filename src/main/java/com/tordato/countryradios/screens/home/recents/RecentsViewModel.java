package com.tordato.countryradios.screens.home.recents;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.garlano.ituner.repositories.DependencyProvider;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedEntity;
import com.tordato.countryradios.base.viewmodel.FailedResult;
import com.tordato.countryradios.base.viewmodel.LoadingState;
import com.tordato.countryradios.base.viewmodel.SuccessResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class RecentsViewModel extends ViewModel {
    public final Lazy primaryRepository;
    public final Lazy secondaryRepository;
    public final Lazy nearbyUseCase;
    public final Lazy userContentUseCase;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;

    /**
     * Same dependency layout as the near me view model, but the first recents load starts during
     * construction.
     */
    public RecentsViewModel() {
        this.primaryRepository = LazyKt.lazy(new DependencyProvider(23));
        this.secondaryRepository = LazyKt.lazy(new DependencyProvider(24));
        this.nearbyUseCase = LazyKt.lazy(new RecentsRepositoryProvider(this, 0));
        this.userContentUseCase = LazyKt.lazy(new RecentsRepositoryProvider(this, 1));
        this.mutableState = new MutableLiveData<>();
        // This must stay after every assignment above, since the task receives this view model;
        // state is still null at this point.
        refreshRecents();
        this.state = this.mutableState;
    }

    /**
     * Runs in viewModelScope, so the task stops when the view model is cleared. Every call starts
     * a new task.
     */
    public final void refreshRecents() {
        // Loading first, then the recents (newest first) from the item repository.
        this.mutableState.postValue(LoadingState.INSTANCE);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> {
                    try {
                        List<UserSelectedEntity> recents = ((ItemRepository) this.secondaryRepository.getValue()).getRecents();
                        List items = new ArrayList(recents.size());
                        for (UserSelectedEntity entity : recents) {
                            items.add(entity.getSelectable());
                        }
                        this.mutableState.postValue(new SuccessResult(items));
                    } catch (Exception e) {
                        this.mutableState.postValue(new FailedResult(e));
                    }
                    return Unit.INSTANCE;
                });
    }
}
