/*
 * Resets one piece of a WorldPlayablesByGenreFragment's state when invoked as a Kotlin Function0,
 * then returns Unit.
 */
package com.tordato.countryradios.screens.world.bygenre;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GenreFragmentResetAction implements Function0 {
    public final int index;
    public final WorldPlayablesByGenreFragment fragment;

    public GenreFragmentResetAction(WorldPlayablesByGenreFragment worldPlayablesByGenreFragment, int i) {
        this.index = i;
        this.fragment = worldPlayablesByGenreFragment;
    }

    @Override
    public final Object invoke() {
        // The index selects which field of the fragment gets reset.
        switch (this.index) {
            case 0:
                this.fragment.adapter = null;
                break;
            // Every index other than 0 lands here, not only 1, so any unexpected index clears the
            // observing flag.
            default:
                this.fragment.observing = false;
                break;
        }
        return Unit.INSTANCE;
    }
}
