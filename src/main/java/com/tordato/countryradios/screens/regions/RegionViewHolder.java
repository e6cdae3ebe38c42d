package com.tordato.countryradios.screens.regions;

import ads_mobile_sdk.c7;

import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.databinding.CardItemBinding;

import java.lang.ref.WeakReference;

public final class RegionViewHolder extends RecyclerView.ViewHolder {

    public final CardItemBinding binding;

    /**
     * The adapter is held weakly, so the holder does not keep it alive.
     */
    public final WeakReference adapterReference;

    public RegionViewHolder(CardItemBinding cardItemBinding, WeakReference weakReference) {
        super(cardItemBinding.root);
        this.binding = cardItemBinding;
        this.adapterReference = weakReference;
        // The click listener is set once per holder here, not on each bind.
        this.itemView.setOnClickListener(new c7(this, 17));
    }
}
