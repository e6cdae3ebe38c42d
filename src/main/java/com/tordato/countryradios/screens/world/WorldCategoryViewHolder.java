/*
 * Holds the bound card for one world category row and the category it shows, set by the adapter on
 * each bind.
 */
package com.tordato.countryradios.screens.world;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.ituner.ad.natives.NativeClickListener;
import com.tordato.countryradios.databinding.RootSwitchBinding;

import java.lang.ref.WeakReference;

public final class WorldCategoryViewHolder extends RecyclerView.ViewHolder {
    public final RootSwitchBinding binding;
    public WorldCategory category;

    public WorldCategoryViewHolder(RootSwitchBinding binding, final WeakReference<WorldCategoryAdapter> adapterWeakReference) {
        super((CardView) binding.rootGroup);
        // Starts as UNDEFINED until the adapter binds a row; taps on the item go to a
        // NativeClickListener given this holder and the adapter's weak reference.
        this.category = WorldCategory.UNDEFINED;
        this.binding = binding;
        this.itemView.setOnClickListener(new NativeClickListener(6, this, adapterWeakReference));
    }
}
