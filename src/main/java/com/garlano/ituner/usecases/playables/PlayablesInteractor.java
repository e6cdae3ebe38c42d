package com.garlano.ituner.usecases.playables;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository;

import org.jetbrains.annotations.NotNull;

/**
 * Use-case wrapper around the home tabs repository, which is its only stored state.
 */
public final class PlayablesInteractor {
    @NotNull
    public static final PlayablesCompanion Companion = new PlayablesCompanion();

    public final HomeTabsRepository repository;

    public PlayablesInteractor(HomeTabsRepository homeTabsRepository, TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.repository = homeTabsRepository;
    }
}
