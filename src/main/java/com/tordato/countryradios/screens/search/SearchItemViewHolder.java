/*
 * Binds a search result card whose whole surface is clickable. A tap is forwarded to
 * SearchResultsAdapter.onItemClick with the holder's current position.
 */
package com.tordato.countryradios.screens.search;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.coreprovider.ads.databinding.ViewLayoutBinding;

import java.lang.ref.WeakReference;

public final class SearchItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ViewLayoutBinding binding;
    /**
     * Weak, so the holder does not keep the adapter alive; once the adapter is collected, taps are
     * ignored.
     */
    public final WeakReference adapterRef;

    public SearchItemViewHolder(ViewLayoutBinding binding, WeakReference adapterRef) {
        // The binding's root is the CardView that serves as itemView.
        super((CardView) binding.root);
        this.binding = binding;
        this.adapterRef = adapterRef;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        SearchResultsAdapter adapter = (SearchResultsAdapter) adapterRef.get();
        if (adapter != null) {
            int position = getBindingAdapterPosition();
            // -1 means the holder is no longer bound to a position
            if (position != -1) {
                SearchResultsAdapter.onItemClick(adapter, position);
            }
        }
    }
}
