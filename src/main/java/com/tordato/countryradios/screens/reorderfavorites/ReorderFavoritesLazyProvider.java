/*
 * Supplies on-demand values for ReorderFavoritesFragment by kind. Kind 0 builds the
 * ItemTouchHelper that runs drag reordering. Any other kind drops the fragment's adapter reference
 * and returns Unit.
 */
package com.tordato.countryradios.screens.reorderfavorites;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReorderFavoritesLazyProvider implements Function0 {
    public final int kind;
    public final ReorderFavoritesFragment fragment;

    public ReorderFavoritesLazyProvider(ReorderFavoritesFragment reorderFavoritesFragment, int i) {
        this.kind = i;
        this.fragment = reorderFavoritesFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.fragment.getClass();
                // The second argument 0 gives the callback no swipe directions.
                return new ItemTouchHelper(new ReorderTouchCallback(51, 0));
            default:
                this.fragment.adapter = null;
                return Unit.INSTANCE;
        }
    }
}
