/*
 * Gives the reorder adapter a route back to its fragment, so a row can start a drag through the
 * fragment's touch helper.
 */
package com.tordato.countryradios.screens.reorderfavorites;

public final class ReorderFavoritesActions implements ReorderFavoritesListener {
    public final ReorderFavoritesFragment fragment;

    public ReorderFavoritesActions(ReorderFavoritesFragment reorderFavoritesFragment) {
        this.fragment = reorderFavoritesFragment;
    }
}
