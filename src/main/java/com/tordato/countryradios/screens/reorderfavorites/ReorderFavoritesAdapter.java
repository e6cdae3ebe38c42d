/*
 * Shows the user's favourites as draggable rows on the reorder screen. Each row gets a title, a
 * subtitle, an icon loaded with Picasso over a placeholder, a delete button and a drag handle.
 * Touching the handle asks the fragment's touch helper to start a drag. ReorderTouchCallback swaps
 * entries in items as rows move, and the save action reads items later, so the list's order is the
 * order that gets saved.
 */
package com.tordato.countryradios.screens.reorderfavorites;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garlano.ituner.ad.natives.NativeClickListener;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserSelectedEntity;
import com.tordato.countryradios.databinding.MainHeaderWithFavoritesBinding;
import com.tordato.radios.sg.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class ReorderFavoritesAdapter extends RecyclerView.Adapter {
    /**
     * Used only to reach the fragment's touch helper when a drag handle is touched.
     */
    public final ReorderFavoritesActions actions;
    public final LocationUseCase locationStore;
    /**
     * This drawable is shown while an icon loads and stays when a station has no image URL.
     */
    public final Drawable placeholder;
    /**
     * Each entry is expected to be a UserSelectedEntity; onBindViewHolder casts it without a
     * check.
     */
    public ArrayList items;
    /**
     * Read once at construction from LocationUseCase, so a later change of location does not reach
     * this adapter unless the field is reassigned.
     */
    public GeoCoordinates locale;

    public ReorderFavoritesAdapter(Context context, ReorderFavoritesActions reorderFavoritesActions) {
        this.actions = reorderFavoritesActions;
        this.locationStore = LocationUseCase.INSTANCE;
        this.placeholder = AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations);
        this.items = new ArrayList();
        this.locale = LocationUseCase.INSTANCE.getLocation();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReorderFavoritesViewHolder reorderFavoritesViewHolder = (ReorderFavoritesViewHolder) viewHolder;
        // A position outside items throws IndexOutOfBoundsException, so items must match what was
        // last reported to the RecyclerView.
        UserSelectedEntity userSelectedEntity = (UserSelectedEntity) this.items.get(i);
        GeoCoordinates geoCoordinates = this.locale;
        MediaItem3 selectable = userSelectedEntity.getSelectable();
        MainHeaderWithFavoritesBinding mainHeaderWithFavoritesBinding = reorderFavoritesViewHolder.binding;
        ((TextView) mainHeaderWithFavoritesBinding.searchBar).setText(selectable.getTitle());
        ((TextView) mainHeaderWithFavoritesBinding.orderingBar).setText(selectable.getSubTitle());
        Picasso picasso = Picasso.get();
        AppCompatImageView iconView = (ShapeableImageView) mainHeaderWithFavoritesBinding.favoritesButton;
        // A recycled row may still have an image request pending for an earlier station;
        // cancelling it keeps that image from landing on this row.
        picasso.cancelRequest(iconView);
        Drawable placeholderDrawable = this.placeholder;
        // The placeholder is set before any load so a row whose station has no URL never keeps the
        // previous station's icon.
        iconView.setImageDrawable(placeholderDrawable);
        // A null or empty URL, for example "", skips the network load and leaves the placeholder
        // in place.
        if (selectable.getImageURL() != null && selectable.getImageURL().length() > 0) {
            picasso.load(selectable.getImageURL()).placeholder(placeholderDrawable).into(iconView);
        }
        ((ImageButton) mainHeaderWithFavoritesBinding.settingsButton).setOnClickListener(new NativeClickListener(5, reorderFavoritesViewHolder, selectable));
        ((ImageView) mainHeaderWithFavoritesBinding.currentCountryButton).setOnTouchListener((view, event) -> {
            // Touching the drag handle starts dragging the row.
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                // This is the only way a drag begins, because ReorderTouchCallback turns off
                // long-press dragging.
                this.actions.fragment.getItemTouchHelperCallback().startDrag(reorderFavoritesViewHolder);
            }
            // Returning false leaves the touch event unconsumed, so the view still gets its normal
            // handling.
            return false;
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without attaching it to the parent; the RecyclerView attaches it
        // later.
        View inflate = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cr_item_reorder_favorites, viewGroup, false);
        // missingId tracks the view being looked up, so the exception names the first missing
        // one, e.g. a layout without R.id.icon reports that id.
        int missingId = R.id.delete;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.delete);
        if (imageButton != null) {
            missingId = R.id.drag_handle;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.drag_handle);
            if (imageView != null) {
                missingId = R.id.icon;
                ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(inflate, R.id.icon);
                if (shapeableImageView != null) {
                    missingId = R.id.subtitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.subtitle);
                    if (textView != null) {
                        missingId = R.id.title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(inflate, R.id.title);
                        if (titleView != null) {
                            missingId = R.id.title_container;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.title_container);
                            if (linearLayout != null) {
                                // The layout's root must be a CardView, because the binding and
                                // the view holder take it as their root view.
                                return new ReorderFavoritesViewHolder(new MainHeaderWithFavoritesBinding((CardView) inflate, imageButton, imageView, shapeableImageView, textView, titleView, 1), this.actions);
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the first view not found is added to the message, which helps when
        // a layout edit drops one of the required ids.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
