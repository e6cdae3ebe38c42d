/*
 * Row holder for a station item with no favorite button. A tap on the row sends the station at the
 * holder's current position to the adapter's listener. A long press goes through LongClickHandler
 * kind 0.
 */
package com.tordato.countryradios.screens.home.tabitem;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.coreprovider.ads.databinding.ViewLayoutBinding;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;

import java.lang.ref.WeakReference;

public final class StationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WeakReference adapterRef;
    public final ViewLayoutBinding binding;

    public StationViewHolder(ViewLayoutBinding binding, WeakReference adapterRef) {
        super((CardView) binding.root);
        this.binding = binding;
        this.adapterRef = adapterRef;
        this.itemView.setOnClickListener(this);
        // Kind 0 makes the handler cast its target to StationViewHolder.
        this.itemView.setOnLongClickListener(new LongClickHandler(this, 0));
    }

    @Override
    public final void onClick(View v) {
        TabItemAdapter adapter = (TabItemAdapter) this.adapterRef.get();
        if (adapter != null) {
            int pos = this.getBindingAdapterPosition();
            // NO_POSITION (-1) means the holder has no bound position, so there is no item to
            // report.
            if (pos != -1) {
                // getItem can return null, and then nothing is reported.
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
