/*
 * Applies observed values to the favourites list screen through one Function1 type whose kind
 * picks the input: kind 0 takes a ViewState, kind 1 a UiPlayerState and any other kind a
 * CommonEvent. Each branch casts its argument, so pairing a kind with a different value type
 * raises ClassCastException. Kind 1 writes the fragment's isEditMode and mediaMapping fields, and
 * kind 0 reads them back when it reapplies the selection after replacing the items.
 */
package com.tordato.countryradios.screens.favoritesrecents;

import android.content.Context;
import android.view.View;

import com.tordato.countryradios.base.viewmodel.FailedResult;
import com.tordato.countryradios.base.viewmodel.LoadingState;
import com.tordato.countryradios.base.viewmodel.SuccessResult;
import com.tordato.countryradios.base.viewmodel.ViewState;
import com.tordato.countryradios.screens.common.CommonEvent;
import com.tordato.countryradios.screens.common.ListChanged;
import com.tordato.countryradios.screens.common.PreferenceChanged;
import com.tordato.countryradios.screens.common.UiPlayerState;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class FavoritesUiAction implements Function1 {
    public final int kind;
    public final FavoritesFragment fragment;

    public FavoritesUiAction(FavoritesFragment favoritesFragment, int i) {
        this.kind = i;
        this.fragment = favoritesFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ViewState viewState = (ViewState) obj;
                FavoritesFragment favoritesFragment = this.fragment;
                Context context = favoritesFragment.requireContext();
                // While loading, the old adapter items stay in place; only the edit button and
                // empty message are hidden and the progress bar shown.
                if (viewState instanceof LoadingState) {
                    favoritesFragment.editButton.setVisibility(View.GONE);
                    favoritesFragment.emptyMessageView.setVisibility(View.GONE);
                    favoritesFragment.progressBar.setVisibility(View.VISIBLE);
                } else if (viewState instanceof SuccessResult) {
                    List list = (List) ((SuccessResult) viewState).data;
                    // Both views key off emptiness: e.g. 3 items show the edit button and hide the
                    // empty message, and 0 items do the reverse.
                    favoritesFragment.editButton.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                    favoritesFragment.emptyMessageView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    favoritesFragment.progressBar.setVisibility(View.GONE);
                    favoritesFragment.adapter.updateItems(context, list);
                    // Selection is reapplied after updateItems because the item set was just
                    // replaced, using the values last stored by kind 1.
                    favoritesFragment.adapter.updateSelectedItem(favoritesFragment.isEditMode, favoritesFragment.mediaMapping);
                } else {
                    if (!(viewState instanceof FailedResult)) {
                        // A ViewState outside the three handled types ends here.
                        throw new NoWhenBranchMatchedException();
                    }
                    favoritesFragment.editButton.setVisibility(View.GONE);
                    favoritesFragment.emptyMessageView.setVisibility(View.VISIBLE);
                    favoritesFragment.progressBar.setVisibility(View.GONE);
                    // A failure is shown as an empty list with the empty message; the error itself
                    // is not displayed.
                    favoritesFragment.adapter.updateItems(context, EmptyList.INSTANCE);
                    favoritesFragment.adapter.updateSelectedItem(favoritesFragment.isEditMode, favoritesFragment.mediaMapping);
                }
                return unit;
            case 1:
                UiPlayerState uiPlayerState = (UiPlayerState) obj;
                boolean isPlaying = uiPlayerState.isPlaying;
                // The player's playing flag is kept in isEditMode, so the next kind 0 update
                // passes it on.
                this.fragment.isEditMode = isPlaying;
                this.fragment.mediaMapping = uiPlayerState.currentPlayable;
                this.fragment.adapter.updateSelectedItem(isPlaying, this.fragment.mediaMapping);
                return unit;
            default:
                CommonEvent commonEvent = (CommonEvent) obj;
                boolean isListChanged = commonEvent instanceof ListChanged;
                if (isListChanged) {
                    // ListChanged only re-lays the screen out, PreferenceChanged asks the list
                    // view model to reload favourites, and any other event throws.
                    this.fragment.updateLayoutMode();
                } else {
                    if (!(commonEvent instanceof PreferenceChanged)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    this.fragment.getListViewModel().loadFavorites();
                }
                return unit;
        }
    }
}
