/*
 * Binds the show-more card. On a tap, it runs the adapter's onShowMoreClick callback, provided
 * both the weakly held adapter and the callback exist.
 */
package com.tordato.countryradios.screens.search;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.databinding.SearchBarBinding;

import java.lang.ref.WeakReference;

public final class ShowMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WeakReference adapterRef;

    public ShowMoreViewHolder(SearchBarBinding binding, WeakReference adapterRef) {
        // Only the binding's root is kept, as itemView; the binding itself is not stored.
        super((CardView) binding.root);
        this.adapterRef = adapterRef;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // No position check is made, since the callback takes no position.
        SearchResultsAdapter adapter = (SearchResultsAdapter) adapterRef.get();
        if (adapter != null) {
            kotlin.jvm.functions.Function0 onShowMoreClick = adapter.onShowMoreClick;
            if (onShowMoreClick != null) {
                onShowMoreClick.invoke();
            }
        }
    }
}
