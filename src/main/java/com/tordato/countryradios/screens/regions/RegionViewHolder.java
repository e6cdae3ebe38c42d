/*
 * Holds one region card's binding and turns taps on the card into a call of the adapter's eventBus
 * with that row's item.
 */
package com.tordato.countryradios.screens.regions;

import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.databinding.CardItemBinding;

import java.lang.ref.WeakReference;

public final class RegionViewHolder extends RecyclerView.ViewHolder {

    public final CardItemBinding binding;

    /**
     * Weak, so the holder does not keep the adapter alive; once the adapter is collected, taps do
     * nothing.
     */
    public final WeakReference adapterReference;

    public RegionViewHolder(CardItemBinding cardItemBinding, WeakReference weakReference) {
        super(cardItemBinding.root);
        this.binding = cardItemBinding;
        this.adapterReference = weakReference;
        this.itemView.setOnClickListener(view -> {
            RegionsAdapter adapter = (RegionsAdapter) this.adapterReference.get();
            // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to a current
            // position.
            int position = getBindingAdapterPosition();
            // The tapped region goes to the adapter's callback (the list fragment opens its detail).
            if (adapter != null && adapter.eventBus != null && position != -1) {
                adapter.eventBus.invoke(adapter.items.get(position));
            }
        });
    }
}
