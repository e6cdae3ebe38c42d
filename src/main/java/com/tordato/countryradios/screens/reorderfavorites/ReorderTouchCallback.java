/*
 * Drives drag reordering of the favourites list. Drags start only when the adapter calls startDrag
 * from a row's handle, and swiping does nothing. Each move swaps two entries in the adapter's
 * items list and tells the RecyclerView about it, so items always match the rows shown.
 */
package com.tordato.countryradios.screens.reorderfavorites;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

public final class ReorderTouchCallback extends ItemTouchHelper.SimpleCallback {
    public ReorderTouchCallback(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean isLongPressDragEnabled() {
        // Long-pressing a row therefore never starts a drag; the drag handle's touch listener is
        // the only entry point.
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        // The RecyclerView's adapter must be a ReorderFavoritesAdapter, or this cast throws.
        ReorderFavoritesAdapter reorderFavoritesAdapter = (ReorderFavoritesAdapter) recyclerView.getAdapter();
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        int bindingAdapterPosition2 = viewHolder2.getBindingAdapterPosition();
        // A drag passes over rows one at a time, so swapping each pair moves the dragged row step
        // by step; for example, dragging row 0 onto row 1 swaps the two and reports a move from 0
        // to 1.
        Collections.swap(reorderFavoritesAdapter.items, bindingAdapterPosition, bindingAdapterPosition2);
        reorderFavoritesAdapter.notifyItemMoved(bindingAdapterPosition, bindingAdapterPosition2);
        // Returning true accepts the move, so the helper keeps the dragged view at its new
        // position.
        return true;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }
}
