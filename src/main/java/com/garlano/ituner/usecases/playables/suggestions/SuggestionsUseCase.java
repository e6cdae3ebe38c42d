/*
 * Holds the item repository and two PlayableController references given to the constructor, and
 * exposes a shared SuggestionsLoader as Companion. The loader's methods are static, so they can
 * also be called on the class directly.
 */
package com.garlano.ituner.usecases.playables.suggestions;

import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.usecases.playables.PlayableController;

import org.jetbrains.annotations.NotNull;

public final class SuggestionsUseCase {
    @NotNull
    public static final SuggestionsLoader Companion = new SuggestionsLoader();

    public final ItemRepository repository;

    public final PlayableController playablesRepository;

    public final PlayableController playablesInteractor;

    public SuggestionsUseCase(ItemRepository itemRepository, PlayableController playableController, PlayableController playablesInteractor) {
        this.repository = itemRepository;
        this.playablesRepository = playableController;
        this.playablesInteractor = playablesInteractor;
    }
}
