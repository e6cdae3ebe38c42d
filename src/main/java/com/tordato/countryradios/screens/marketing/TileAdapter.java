/*
 * RecyclerView adapter that shows a list of TileUi entries as image tiles. onCreateViewHolder
 * inflates item_marketing_popup_tile, checks that its tileImage child exists, and wraps both in a
 * TileViewHolder together with the shared clickListener. onBindViewHolder then attaches a per-row
 * NativeClickListener and loads the tile image with Picasso. The items list is kept by reference
 * and read on every call, so the adapter sees later changes to it once RecyclerView is notified.
 */
package com.tordato.countryradios.screens.marketing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.snapshots.h;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garlano.ituner.ad.natives.NativeClickListener;
import com.tordato.countryradios.databinding.RootSwitchBinding;
import com.tordato.radios.sg.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class TileAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final h clickListener;

    public TileAdapter(ArrayList items, h clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only TileViewHolder instances.
        TileViewHolder tileViewHolder = (TileViewHolder)holder;
        TileUi tileUi = (TileUi)TileAdapter.this.items.get(position);
        // A fresh listener built from kind 3, the holder and this tile is attached on every bind,
        // which replaces the one left from the row's previous position.
        RootSwitchBinding binding = tileViewHolder.binding;
        ((ConstraintLayout)binding.rootGroup).setOnClickListener(new NativeClickListener(3, tileViewHolder, tileUi));
        ShapeableImageView imageView = (ShapeableImageView)binding.extraView;
        // The tile title also serves as the image's accessibility description.
        imageView.setContentDescription(tileUi.title);
        Picasso picasso = Picasso.get();
        // Cancelling first drops any load still pending for this recycled view from an earlier
        // position, so a late image cannot land on this tile.
        picasso.cancelRequest(imageView);
        String imageUrl = tileUi.imageUrl;
        // An empty or whitespace-only URL skips Picasso and shows the default stations icon at
        // once.
        if(StringsKt.isBlank(imageUrl)) {
            imageView.setImageResource(R.drawable.old_icon_stations_white);
            return;
        }
        // The same icon shows while the image loads and stays if the load fails.
        picasso.load(imageUrl).placeholder(R.drawable.old_icon_stations_white).error(R.drawable.old_icon_stations_white).into(imageView);
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marketing_popup_tile, parent, false);
        int tileImageId = R.id.tileImage;
        ShapeableImageView tileImage = (ShapeableImageView)ViewBindings.findChildViewById(view, tileImageId);
        // findChildViewById returns null when the layout has no tileImage, and throwing here
        // reports the missing resource name instead of failing later during bind.
        if(tileImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(tileImageId));
        }
        return new TileViewHolder(new RootSwitchBinding(((ConstraintLayout)view), tileImage, 4), this.clickListener);
    }
}
