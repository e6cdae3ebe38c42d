package com.tordato.countryradios.screens.world;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.databinding.RootSwitchBinding;

import java.lang.ref.WeakReference;

/**
 * Holds one category row. The category stays UNDEFINED until the adapter binds it.
 */
public final class WorldCategoryViewHolder extends RecyclerView.ViewHolder {
    public final RootSwitchBinding binding;
    public WorldCategory category;

    public WorldCategoryViewHolder(RootSwitchBinding binding, final WeakReference<WorldCategoryAdapter> adapterWeakReference) {
        super((CardView) binding.rootGroup);
        this.category = WorldCategory.UNDEFINED;
        this.binding = binding;
        // The adapter is held weakly so the click listener does not keep it alive.
        this.itemView.setOnClickListener(view -> {
            WorldCategoryAdapter adapter = adapterWeakReference.get();
            // Unbound holders and the UNDEFINED category never reach the adapter's callback.
            if (adapter != null && getBindingAdapterPosition() != -1 && this.category != WorldCategory.UNDEFINED) {
                adapter.snapshot.invoke(this.category);
            }
        });
    }
}
