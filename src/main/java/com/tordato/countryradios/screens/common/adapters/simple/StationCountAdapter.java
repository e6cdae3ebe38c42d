/*
 * Shows named entries with their station counts as cards and reports taps through the callback
 * given at construction. Entries live in the public items list, which starts empty. That list is
 * read by position both when binding and when ItemViewHolder resolves a tap. Each holder is built
 * from an inflated layout whose required child views are checked first.
 */
package com.tordato.countryradios.screens.common.adapters.simple;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.databinding.CardItemBinding;
import com.tordato.radios.sg.R;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;


public final class StationCountAdapter extends RecyclerView.Adapter {

    public final Function1 clickListener;
    /**
     * Nothing here notifies the RecyclerView when this list is replaced; its size is what
     * getItemCount reports.
     */
    public List items;

    public StationCountAdapter(Function1 clickListener) {
        this.clickListener = clickListener;
        this.items = CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SimpleItemWithCount simpleItemWithCount = (SimpleItemWithCount) this.items.get(i);
        CardItemBinding cardItemBinding = ((ItemViewHolder) viewHolder).binding;
        cardItemBinding.subtitleText.setText(simpleItemWithCount.getName());
        // The count is turned into a string before formatting, so a count of 12 goes into the
        // TRANS_COUNT_LABEL_STATIONS label as "12".
        cardItemBinding.titleText.setText(((ItemViewHolder) viewHolder).itemView.getContext().getString(R.string.TRANS_COUNT_LABEL_STATIONS, new Object[]{String.valueOf(simpleItemWithCount.getStationsCount())}));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so the layout's own parameters apply.
        View inflate = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cr_item_with_station_count, viewGroup, false);
        // missingId follows the view being looked up, so the exception names the first missing
        // one.
        int missingId = R.id.item_arrow_icon;
        // The arrow icon is only checked for presence and is not kept in the binding.
        if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.item_arrow_icon)) != null) {
            missingId = R.id.item_stations_count;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.item_stations_count);
            if (textView != null) {
                missingId = R.id.item_title;
                TextView titleView = (TextView) ViewBindings.findChildViewById(inflate, R.id.item_title);
                if (titleView != null) {
                    return new ItemViewHolder(new CardItemBinding((CardView) inflate, textView, titleView, 0), new WeakReference(this));
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
