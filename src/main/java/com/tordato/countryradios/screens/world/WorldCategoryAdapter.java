/*
 * Supplies a RecyclerView with two fixed rows, top stations by genre and top stations by country,
 * each drawn as a card whose title comes from a string resource chosen by the row's category.
 * onCreateViewHolder inflates the card layout, checks that its arrow icon and title view exist,
 * and wraps them in a holder that gets only a weak reference back to this adapter.
 * onBindViewHolder stores the row's category on the holder and sets the title text.
 */
package com.tordato.countryradios.screens.world;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.databinding.RootSwitchBinding;
import com.tordato.radios.sg.R;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class WorldCategoryAdapter extends RecyclerView.Adapter<WorldCategoryViewHolder> {
    public final List categories;
    public final androidx.compose.runtime.snapshots.h snapshot;

    public WorldCategoryAdapter(androidx.compose.runtime.snapshots.h snapshot) {
        this.snapshot = snapshot;
        // UNDEFINED is left out, so the item count is 2 and position 0 is genre, position 1 is
        // country.
        this.categories = kotlin.collections.CollectionsKt.listOf(new WorldCategory[]{WorldCategory.TOP_BY_GENRE, WorldCategory.TOP_BY_COUNTRY});
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.categories.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(WorldCategoryViewHolder holder, int position) {
        WorldCategoryViewHolder holderCasted = holder;
        WorldCategory category = (WorldCategory) this.categories.get(position);
        holderCasted.category = category;
        TextView textView = (TextView) holderCasted.binding.extraView;
        Context context = ((CardView) holderCasted.binding.rootGroup).getContext();
        String title = "";
        // Ordinal 0 is UNDEFINED and keeps the empty title; it is never reached through the fixed
        // list, but the branch keeps the mapping complete.
        int ordinal = category.ordinal();
        if (ordinal == 0) {
        } else if (ordinal == 1) {
            title = context.getString(R.string.TRANS_MENU_ROW_STATIONS_GENRE);
        } else if (ordinal == 2) {
            title = context.getString(R.string.TRANS_MENU_ROW_STATIONS_COUNTRY);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        textView.setText(title);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public WorldCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.cr_item_world_playables_category, parent, false);
        // missingId tracks which required view was last looked up, so the error message names the
        // one that was absent: the arrow icon if the first check fails, the title otherwise.
        int missingId = R.id.region_arrow_icon;
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.region_arrow_icon) != null) {
            missingId = R.id.region_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.region_title);
            if (titleView != null) {
                // The arrow icon is only checked for presence; the binding keeps the card root and
                // the title view.
                RootSwitchBinding binding = new RootSwitchBinding((CardView) view, titleView, 1);
                return new WorldCategoryViewHolder(binding, new WeakReference<>(this));
            }
        }
        // Inflating a layout without either required view fails fast with the resource name of the
        // missing ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
