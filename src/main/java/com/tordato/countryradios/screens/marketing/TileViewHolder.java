/*
 * Holds a tile row's view binding and the click handler passed down from the adapter; the
 * binding's rootGroup, which must be a ConstraintLayout, becomes the holder's item view.
 */
package com.tordato.countryradios.screens.marketing;

import androidx.compose.runtime.snapshots.h;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.databinding.RootSwitchBinding;

public final class TileViewHolder extends RecyclerView.ViewHolder {
    public final RootSwitchBinding binding;
    public final h onItemClick;

    public TileViewHolder(RootSwitchBinding binding, h onItemClick) {
        super(((ConstraintLayout)binding.rootGroup));
        this.binding = binding;
        this.onItemClick = onItemClick;
    }
}
