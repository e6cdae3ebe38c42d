/*
 * Row holder for a station item that has a favorite button. Taps on the button and on the row go
 * through one onClick, which reports them to the adapter's StationActionListener. Long presses go
 * through LongClickHandler kind 1. The adapter is reached through a weak reference, so the holder
 * does not keep it alive.
 */
package com.tordato.countryradios.screens.home.tabitem;

import android.view.View;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.tordato.countryradios.databinding.BestListItemBinding;

import java.lang.ref.WeakReference;

public final class StationButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WeakReference adapterRef;
    public final BestListItemBinding binding;

    public StationButtonViewHolder(BestListItemBinding binding, WeakReference adapterRef) {
        super((CardView) binding.root);
        this.binding = binding;
        this.adapterRef = adapterRef;
        ((ImageButton) this.binding.favoriteButton).setOnClickListener(this);
        // The holder is also the row's click listener, which is why onClick has to tell the two
        // views apart.
        this.itemView.setOnClickListener(this);
        this.itemView.setOnLongClickListener(new LongClickHandler(this, 1));
    }

    @Override
    public final void onClick(View v) {
        // If the adapter has been collected, the click is dropped.
        TabItemAdapter adapter = (TabItemAdapter) this.adapterRef.get();
        if (adapter != null) {
            int pos = this.getBindingAdapterPosition();
            // -1 is RecyclerView.NO_POSITION: the holder is not bound to an adapter position, for
            // example while its item is being removed.
            if (pos != -1) {
                int id = v.getId();
                // One listener serves both views, so the view id decides which action applies.
                if (id == ((ImageButton) this.binding.favoriteButton).getId()) {
                    // The station is looked up by the current position at click time rather than
                    // being stored at bind time.
                    MediaItem3 st = (MediaItem3) adapter.getItem(pos);
                    if (st != null) {
                        StationActionListener clickListener = adapter.clickListener;
                        if (clickListener != null) {
                            clickListener.onFavoriteToggled(st);
                        }
                        // The binding needs to be updated
                        adapter.notifyItemChanged(pos, true);
                    }
                } else if (id == this.itemView.getId()) {
                    // A row tap forwards the station but, unlike the favorite branch, does not
                    // refresh the row.
                    MediaItem3 st = (MediaItem3) adapter.getItem(pos);
                    if (st != null) {
                        StationActionListener clickListener = adapter.clickListener;
                        if (clickListener != null) {
                            clickListener.onStationClicked(st);
                        }
                    }
                }
            }
        }
    }
}
