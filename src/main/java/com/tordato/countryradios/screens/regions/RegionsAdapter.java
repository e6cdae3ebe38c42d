/*
 * Builds the region cards, binding each item's name and station count, and lets RegionViewHolder
 * report taps back through eventBus. The list and the callback are public fields set from outside;
 * the adapter never changes them.
 */
package com.tordato.countryradios.screens.regions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garlano.ituner.repositories.model.RadioListWithCount;
import com.tordato.countryradios.databinding.CardItemBinding;
import com.tordato.radios.sg.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Shows one card per RadioListWithCount (a region). items must be non-null whenever getItemCount or onBindViewHolder
 * runs; there is no null check.
 */
public final class RegionsAdapter extends RecyclerView.Adapter {

    /**
     * Each element is cast to RadioListWithCount on bind, so an element of another type throws
     * ClassCastException.
     */
    public List items;

    /**
     * Called by RegionViewHolder with the tapped item; leaving it null disables taps.
     */
    public kotlin.jvm.functions.Function1 eventBus;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RegionViewHolder regionViewHolder = (RegionViewHolder) holder;
        Object[] formatArgs = new Object[1];
        RadioListWithCount item = (RadioListWithCount) this.items.get(i);
        CardItemBinding cardItemBinding = regionViewHolder.binding;
        cardItemBinding.titleText.setText(item.getName());
        TextView textView = cardItemBinding.subtitleText;
        Context context = regionViewHolder.itemView.getContext();
        // The count is passed as text into the TRANS_COUNT_LABEL_STATIONS format, so a count of 12
        // fills the placeholder with "12".
        formatArgs[0] = String.valueOf(item.getCount());
        textView.setText(context.getString(R.string.TRANS_COUNT_LABEL_STATIONS, formatArgs));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cr_regions_item, viewGroup, false);

        int missingId = R.id.region_arrow_icon;
        // The three required views are checked in order. missingId is updated before each check,
        // so the exception names the first ID that is missing.
        if (((ImageView) ViewBindings.findChildViewById(v, R.id.region_arrow_icon)) != null) {
            missingId = R.id.region_stations_count;
            TextView textView = (TextView) ViewBindings.findChildViewById(v, R.id.region_stations_count);
            if (textView != null) {
                missingId = R.id.region_title;
                TextView titleView = (TextView) ViewBindings.findChildViewById(v, R.id.region_title);
                if (titleView != null) {
                    // The arrow icon is only checked for presence; the binding keeps the card, the
                    // title view and the count view.
                    CardItemBinding cardItemBinding = new CardItemBinding((CardView) v, titleView, textView, 1);
                    // Each holder gets its own WeakReference to this adapter.
                    return new RegionViewHolder(cardItemBinding, new WeakReference<>(this));
                }
            }
        }

        // Reached when any lookup returns null; for example, a layout without region_title throws
        // with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
    }
}
