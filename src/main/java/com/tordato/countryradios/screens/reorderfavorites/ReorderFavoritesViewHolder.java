/*
 * Holds one reorder row's view binding together with the actions object. The adapter reads the
 * binding on each bind. The row's root view is the binding's container, which must be a CardView.
 */
package com.tordato.countryradios.screens.reorderfavorites;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.databinding.MainHeaderWithFavoritesBinding;

public final class ReorderFavoritesViewHolder extends RecyclerView.ViewHolder {
    public final MainHeaderWithFavoritesBinding binding;
    public final ReorderFavoritesListener listener;

    public ReorderFavoritesViewHolder(MainHeaderWithFavoritesBinding mainHeaderWithFavoritesBinding, ReorderFavoritesActions reorderFavoritesActions) {
        // The container is cast to CardView before it is given to RecyclerView as the item view.
        super((CardView) mainHeaderWithFavoritesBinding.container);
        this.binding = mainHeaderWithFavoritesBinding;
        this.listener = reorderFavoritesActions;
    }
}
