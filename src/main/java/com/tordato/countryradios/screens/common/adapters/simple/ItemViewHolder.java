/*
 * Holds the card binding for one station-count row and turns a tap on the row into a call to the
 * owning adapter's click callback with that row's entry. The adapter is reached through a weak
 * reference, so the holder does not keep it alive.
 */
package com.tordato.countryradios.screens.common.adapters.simple;

import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.databinding.CardItemBinding;

import java.lang.ref.WeakReference;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final WeakReference adapterRef;
    public final CardItemBinding binding;

    public ItemViewHolder(CardItemBinding cardItemBinding, WeakReference weakReference) {
        super(cardItemBinding.root);
        this.binding = cardItemBinding;
        this.adapterRef = weakReference;
        this.itemView.setOnClickListener(view -> {
            StationCountAdapter adapter = (StationCountAdapter) this.adapterRef.get();
            // -1 is RecyclerView's NO_POSITION, returned while the holder is unbound or its item
            // is being removed; such taps are dropped.
            int position = getBindingAdapterPosition();
            // The tapped entry goes to the adapter's click callback.
            if (adapter != null && position != -1) {
                adapter.clickListener.invoke(adapter.items.get(position));
            }
        });
    }
}
