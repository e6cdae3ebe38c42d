/*
 * Handles the two buttons of the reorder favourites screen, with the action chosen by kind. Kind 0
 * posts CancelMessage to the view model's messages stream. Any other kind saves the new order by
 * launching the same CoroutineTask that saveListItems uses. That task gets the fragment's original
 * list and the adapter's current order, and the job is stored as loadJob.
 */
package com.tordato.countryradios.screens.reorderfavorites;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.garlano.mytunerlib.viewmodel.CoroutineTask;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.w;

import kotlinx.coroutines.d0;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.q0;

public final class ReorderFavoritesClickListener implements View.OnClickListener {
    public final int kind;
    public final ReorderFavoritesFragment fragment;

    public ReorderFavoritesClickListener(ReorderFavoritesFragment reorderFavoritesFragment, int i) {
        this.kind = i;
        this.fragment = reorderFavoritesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ReorderFavoritesViewModel) this.fragment.viewModelLazy.getValue()).mutableMessages.postValue(CancelMessage.INSTANCE);
                return;
            default:
                ReorderFavoritesAdapter reorderFavoritesAdapter = this.fragment.adapter;
                // The adapter is cleared when the fragment's view is torn down, so a click
                // arriving after that saves nothing.
                if (reorderFavoritesAdapter != null) {
                    List reordered = w.c1(reorderFavoritesAdapter.items);
                    ReorderFavoritesViewModel reorderFavoritesViewModel = (ReorderFavoritesViewModel) this.fragment.viewModelLazy.getValue();
                    // The fragment's list from before the reorder goes to the task along with the
                    // reordered list.
                    ArrayList originalItems = this.fragment.items;
                    reorderFavoritesViewModel.getClass();
                    d0 viewModelScope = ViewModelKt.getViewModelScope(reorderFavoritesViewModel);
                    kotlinx.coroutines.scheduling.e dispatcher = q0.a;
                    // The launched job is kept in loadJob, so onCleared on the view model cancels
                    // it if it is still running.
                    reorderFavoritesViewModel.loadJob = f0.F(viewModelScope, kotlinx.coroutines.scheduling.d.c, null, new CoroutineTask(reorderFavoritesViewModel, originalItems, reordered, null, 2), 2);
                    return;
                }
                return;
        }
    }
}
