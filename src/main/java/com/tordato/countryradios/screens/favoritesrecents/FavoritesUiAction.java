package com.tordato.countryradios.screens.favoritesrecents;

import android.content.Context;
import android.view.View;

import com.tordato.countryradios.base.adapters.BaseItemAdapter;
import com.tordato.countryradios.base.viewmodel.FailedResult;
import com.tordato.countryradios.base.viewmodel.LoadingState;
import com.tordato.countryradios.base.viewmodel.SuccessResult;
import com.tordato.countryradios.base.viewmodel.ViewState;
import com.tordato.countryradios.screens.common.CommonEvent;
import com.tordato.countryradios.screens.common.ListChanged;
import com.tordato.countryradios.screens.common.PreferenceChanged;
import com.tordato.countryradios.screens.common.UiPlayerState;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * Observer callbacks for the favourites screen, chosen by kind: 0 renders the list view state, 1
 * applies player state, and any other value handles common events.
 */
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
                // In this branch 8 is View.GONE and 0 is View.VISIBLE.
                ViewState viewState = (ViewState) obj;
                FavoritesFragment favoritesFragment = this.fragment;
                Context context = favoritesFragment.requireContext();
                // While loading, only the progress bar shows.
                if (viewState instanceof LoadingState) {
                    View view = favoritesFragment.editButton;
                    if (view == null) {
                        view = null;
                    }
                    view.setVisibility(8);
                    View view2 = favoritesFragment.emptyMessageView;
                    if (view2 == null) {
                        view2 = null;
                    }
                    view2.setVisibility(8);
                    View view3 = favoritesFragment.progressBar;
                    if (view3 == null) {
                        view3 = null;
                    }
                    view3.setVisibility(0);
                } else if (viewState instanceof SuccessResult) {
                    View view4 = favoritesFragment.editButton;
                    if (view4 == null) {
                        view4 = null;
                    }
                    List list = (List) ((SuccessResult) viewState).data;
                    // The edit button and the empty message are mutually exclusive. Zero items
                    // gives edit GONE and message VISIBLE; one or more gives the reverse.
                    view4.setVisibility(list.isEmpty() ? 8 : 0);
                    View view5 = favoritesFragment.emptyMessageView;
                    if (view5 == null) {
                        view5 = null;
                    }
                    view5.setVisibility(list.isEmpty() ? 0 : 8);
                    View view6 = favoritesFragment.progressBar;
                    if (view6 == null) {
                        view6 = null;
                    }
                    view6.setVisibility(8);
                    // Items are replaced first, then the playing highlight is reapplied from the
                    // fragment's stored isGridMode and mediaMapping.
                    BaseItemAdapter baseItemAdapter = favoritesFragment.adapter;
                    (baseItemAdapter != null ? baseItemAdapter : null).updateItems(context, list);
                    TabItemAdapter tabItemAdapter = favoritesFragment.adapter;
                    (tabItemAdapter != null ? tabItemAdapter : null).updateSelectedItem(favoritesFragment.isEditMode, favoritesFragment.mediaMapping);
                } else {
                    // Any other ViewState subtype throws, as an exhaustive Kotlin when does.
                    if (!(viewState instanceof FailedResult)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // A failure is shown like an empty list: the empty message is visible and the
                    // adapter is emptied.
                    View view7 = favoritesFragment.editButton;
                    if (view7 == null) {
                        view7 = null;
                    }
                    view7.setVisibility(8);
                    View view8 = favoritesFragment.emptyMessageView;
                    if (view8 == null) {
                        view8 = null;
                    }
                    view8.setVisibility(0);
                    View view9 = favoritesFragment.progressBar;
                    if (view9 == null) {
                        view9 = null;
                    }
                    view9.setVisibility(8);
                    BaseItemAdapter baseItemAdapter2 = favoritesFragment.adapter;
                    (baseItemAdapter2 != null ? baseItemAdapter2 : null).updateItems(context, EmptyList.INSTANCE);
                    TabItemAdapter tabItemAdapter2 = favoritesFragment.adapter;
                    (tabItemAdapter2 != null ? tabItemAdapter2 : null).updateSelectedItem(favoritesFragment.isEditMode, favoritesFragment.mediaMapping);
                }
                return unit;
            case 1:
                UiPlayerState uiPlayerState = (UiPlayerState) obj;
                boolean isPlaying = uiPlayerState.isPlaying;
                FavoritesFragment favoritesFragment2 = this.fragment;
                // The playing flag is kept in isGridMode so later list renders reuse it.
                favoritesFragment2.isEditMode = isPlaying;
                favoritesFragment2.mediaMapping = uiPlayerState.currentPlayable;
                TabItemAdapter tabItemAdapter3 = favoritesFragment2.adapter;
                if (tabItemAdapter3 == null) {
                    tabItemAdapter3 = null;
                }
                tabItemAdapter3.updateSelectedItem(isPlaying, favoritesFragment2.mediaMapping);
                return unit;
            default:
                CommonEvent commonEvent = (CommonEvent) obj;
                boolean isListChanged = commonEvent instanceof ListChanged;
                FavoritesFragment favoritesFragment3 = this.fragment;
                // ListChanged only re-lays out the list; PreferenceChanged starts a fresh
                // favourites load, which posts LoadingState first.
                if (isListChanged) {
                    favoritesFragment3.updateLayoutMode();
                } else {
                    // Any other CommonEvent type throws.
                    if (!(commonEvent instanceof PreferenceChanged)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    favoritesFragment3.getListViewModel().loadFavorites();
                }
                return unit;
        }
    }
}
