/*
 * Shows a list of RegionData as cards in a RecyclerView, each with the region name and a formatted
 * station count, and passes taps to a listener. onCreateViewHolder inflates the item layout,
 * checks that the arrow icon, count and title views exist and wraps them in a binding.
 * onBindViewHolder then fills each holder from regions by position. The regions list and
 * itemClickListener are public fields the caller sets. Each holder keeps only a weak reference to
 * the adapter and reads its current list and listener at click time.
 */
package com.tordato.countryradios.screens.regions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.android.WeakReferenceKt;
import com.garlano.ituner.repositories.model.RegionData;
import com.tordato.countryradios.databinding.CrRegionsItemBinding;
import com.tordato.radios.sg.R;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.text.CharsKt;

public final class RegionsListAdapter extends RecyclerView.Adapter<RegionsListAdapter.RegionsListViewHolder> {

    /**
     * Read on every bind, count and click. It must be set before the adapter is attached, since
     * getItemCount calls size() without a null check.
     */
    public List<RegionData> regions;
    public ItemClickedListener itemClickListener;

    @NonNull
    @Override
    public RegionsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cr_regions_item, parent, false);
        // Holds the ID of the view being looked up, reported if it is missing
        int missingId = R.id.region_arrow_icon;
        // Lookups run in the order arrow icon, station count, title, and missingId moves ahead
        // before each one, so on failure it names the first view not found. The arrow icon is
        // checked but not kept in the binding.
        if ((ImageView) CharsKt.findChildViewById(view, R.id.region_arrow_icon) != null) {
            missingId = R.id.region_stations_count;
            TextView stationsCountView = (TextView) CharsKt.findChildViewById(view, R.id.region_stations_count);
            if (stationsCountView != null) {
                missingId = R.id.region_title;
                TextView titleView = (TextView) CharsKt.findChildViewById(view, R.id.region_title);
                if (titleView != null) {
                    CrRegionsItemBinding binding = new CrRegionsItemBinding((CardView) view, stationsCountView, titleView);
                    return new RegionsListViewHolder(binding, WeakReferenceKt.getWeak(this));
                }
            }
        }
        // Reached only when one of the three lookups returned null. The message carries the full
        // resource name of that ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(@NonNull RegionsListViewHolder holder, int position) {
        holder.bindRegionData(regions.get(position));
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public interface ItemClickedListener {
        void onItemClicked(RegionData region);
    }

    public static class RegionsListViewHolder extends RecyclerView.ViewHolder {
        private final CrRegionsItemBinding binding;
        private final WeakReference<RegionsListAdapter> adapter;

        RegionsListViewHolder(CrRegionsItemBinding binding, WeakReference<RegionsListAdapter> adapter) {
            super(binding.getRoot());
            this.binding = binding;
            this.adapter = adapter;

            // The position is read at click time rather than captured at bind, so it follows later
            // list changes. NO_POSITION is ignored, and a null listener makes the tap do nothing.
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                ItemClickedListener listener = adapter.get().itemClickListener;
                if (pos != RecyclerView.NO_POSITION) {
                    RegionData item = adapter.get().regions.get(pos);
                    if (listener != null) {
                        listener.onItemClicked(item);
                    }
                }
            });
        }

        public void bindRegionData(RegionData region) {
            TextView titleTextView = (TextView) binding.regionTitle;
            titleTextView.setText(region.getName());

            TextView subtitleTextView = (TextView) binding.regionStationsCount;
            // The count is formatted into TRANS_COUNT_LABEL_STATIONS as a string argument; for
            // example, 12 stations passes "12".
            String stationsCount = itemView.getContext().getString(R.string.TRANS_COUNT_LABEL_STATIONS, String.valueOf(region.getStationsCount()));
            subtitleTextView.setText(stationsCount);
        }
    }
}
