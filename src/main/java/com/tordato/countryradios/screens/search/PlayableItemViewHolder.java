/*
 * Binds one playable search result row and routes its clicks back to the owning
 * SearchResultsAdapter. The adapter is held through a weak reference so the holder does not keep
 * it alive. One listener serves both the favorite button and the whole row, told apart by view id.
 * Clicks that arrive after the adapter is gone or the holder is unbound are dropped.
 */
package com.tordato.countryradios.screens.search;

import android.view.View;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.tordato.countryradios.databinding.BestListItemBinding;

import java.lang.ref.WeakReference;

public final class PlayableItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BestListItemBinding binding;
    public final WeakReference adapterRef;

    public PlayableItemViewHolder(BestListItemBinding binding, WeakReference adapterRef) {
        super((CardView) binding.root);
        this.binding = binding;
        this.adapterRef = adapterRef;
        ((ImageButton) binding.favoriteButton).setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        SearchResultsAdapter adapter = (SearchResultsAdapter) adapterRef.get();
        if (adapter != null) {
            int position = getBindingAdapterPosition();
            // -1 means the holder is no longer bound to a position
            if (position != -1) {
                int id = view.getId();
                // A favorite-button tap hands the item to the listener's onPlayClicked, then marks
                // the row changed with payload TRUE so RecyclerView can rebind it partially. A
                // null item ends the click with no effect.
                if (id == ((ImageButton) binding.favoriteButton).getId()) {
                    MediaItem3 item = (MediaItem3) adapter.getItem(position);
                    if (item != null) {
                        ResultActionListener listener = adapter.listener;
                        if (listener != null) {
                            listener.onPlayClicked(item);
                        }
                        adapter.notifyItemChanged(position, Boolean.TRUE);
                        return;
                    }
                } else if (id == itemView.getId()) {
                    SearchResultsAdapter.onItemClick(adapter, position);
                }
            }
        }
    }
}
