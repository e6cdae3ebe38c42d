package com.garlano.ituner.usecases.playables;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository;

import java.util.List;

/**
 * Use-case wrapper around the home tabs repository and the local-radios provider (a
 * TunesDatabaseAccessor of variant 12): the playables the app offers without a choice of the
 * user, such as the default alarm station and the suggestions.
 */
public final class PlayableController {
    public final HomeTabsRepository repository;

    public final TunesDatabaseAccessor provider;

    public PlayableController(HomeTabsRepository homeTabsRepository, TunesDatabaseAccessor tunesDatabaseAccessor) {
        this.repository = homeTabsRepository;
        this.provider = tunesDatabaseAccessor;
    }

    /** The first {@code count} radios of the user's area. */
    public final List loadPlayables(int count) {
        return provider.getLocalRadios(count);
    }

    /** The same list, for callers that take its first item. */
    public final List loadPlayable(int count) {
        return loadPlayables(count);
    }
}
