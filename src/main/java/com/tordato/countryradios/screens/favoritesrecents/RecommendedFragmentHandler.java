/*
 * Turns three kinds of RecommendedFragment input into view and adapter updates: load results for
 * the recommended list, player status, and shared screen events. Mode 0 switches the empty message
 * and progress bar, loads the result list into the adapter, and then reapplies the highlight from
 * the fragment's isEditMode and mediaMapping fields. Mode 1 is the only place in this class that
 * writes those fields, from each player status. For events, a list change switches the layout, and
 * a preference change may redraw the current items from a grid-layout preference without fetching
 * new data.
 */
package com.tordato.countryradios.screens.favoritesrecents;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.tordato.countryradios.base.adapters.BaseItemAdapter;
import com.tordato.countryradios.base.viewmodel.ViewState;
import com.tordato.countryradios.base.viewmodel.FailedResult;
import com.tordato.countryradios.base.viewmodel.LoadingState;
import com.tordato.countryradios.base.viewmodel.SuccessResult;
import com.tordato.countryradios.screens.common.CommonEvent;
import com.tordato.countryradios.screens.common.ListChanged;
import com.tordato.countryradios.screens.common.PreferenceChanged;
import com.tordato.countryradios.screens.common.UiPlayerState;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.tordato.radios.sg.R;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * One Function1 serves three RecommendedFragment callbacks, chosen by mode: 0 takes a ViewState, 1 a
 * UiPlayerState, any other value a CommonEvent. An argument of the wrong type for the mode fails
 * with ClassCastException.
 */
public final class RecommendedFragmentHandler implements Function1 {

    /**
     * Fixed at construction, so one instance serves only one of the three callbacks.
     */
    public final int mode;
    /**
     * Target fragment; each branch reads and writes its views, adapter and selection fields
     * directly.
     */
    public final RecommendedFragment fragment;

    public RecommendedFragmentHandler(RecommendedFragment recommendedFragment, int mode) {
        this.mode = mode;
        this.fragment = recommendedFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.mode) {
            case 0: {
                ViewState state = (ViewState) p0;
                RecommendedFragment recommendedFragment = this.fragment;
                // requireContext throws IllegalStateException if the fragment is detached, and it
                // is called for every state, Loading included.
                Context context = recommendedFragment.requireContext();
                // Loading hides the empty message and shows the progress bar. The adapter keeps its
                // previous items.
                if (state instanceof LoadingState) {
                    View emptyView = recommendedFragment.emptyMessageView;
                    emptyView.setVisibility(View.GONE);
                    ProgressBar progressBar = recommendedFragment.progressBar;
                    progressBar.setVisibility(View.VISIBLE);
                } else if (state instanceof SuccessResult) {
                    View emptyView = recommendedFragment.emptyMessageView;
                    // Unchecked cast of the payload. An empty list shows the empty message, while
                    // a list of five hides it and fills the adapter with those five.
                    List list = (List) ((SuccessResult) state).data;
                    emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    View progressView = recommendedFragment.progressBar;
                    progressView.setVisibility(View.GONE);
                    BaseItemAdapter itemsAdapter = recommendedFragment.adapter;
                    // Items are replaced first so the following selection update matches the new
                    // rows.
                    itemsAdapter.updateItems(context, list);
                    TabItemAdapter tabAdapter = recommendedFragment.adapter;
                    (tabAdapter != null ? tabAdapter : null).updateSelectedItem(recommendedFragment.isEditMode, recommendedFragment.mediaMapping);
                } else {
                    // A ViewState that is not Loading, Success or Error throws
                    // NoWhenBranchMatchedException.
                    if (!(state instanceof FailedResult)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    View emptyView = recommendedFragment.emptyMessageView;
                    emptyView.setVisibility(View.VISIBLE);
                    View progressView = recommendedFragment.progressBar;
                    progressView.setVisibility(View.GONE);
                    BaseItemAdapter itemsAdapter = recommendedFragment.adapter;
                    // A failed load empties the adapter so old rows cannot sit under the empty
                    // message.
                    itemsAdapter.updateItems(context, EmptyList.INSTANCE);
                    TabItemAdapter tabAdapter = recommendedFragment.adapter;
                    (tabAdapter != null ? tabAdapter : null).updateSelectedItem(recommendedFragment.isEditMode, recommendedFragment.mediaMapping);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                UiPlayerState status = (UiPlayerState) p0;
                boolean isPlaying = status.isPlaying;
                RecommendedFragment recommendedFragment = this.fragment;
                // isPlaying is kept in isEditMode for later list loads in mode 0 to reuse.
                recommendedFragment.isEditMode = isPlaying;
                recommendedFragment.mediaMapping = status.currentPlayable;
                TabItemAdapter tabAdapter = recommendedFragment.adapter;
                (tabAdapter != null ? tabAdapter : null).updateSelectedItem(isPlaying, recommendedFragment.mediaMapping);
                return Unit.INSTANCE;
            }
            default: {
                CommonEvent event = (CommonEvent) p0;
                boolean isLayoutEvent = event instanceof ListChanged;
                RecommendedFragment recommendedFragment = this.fragment;
                if (isLayoutEvent) {
                    // Only the layout changes; the list contents stay as they are.
                    recommendedFragment.updateLayoutMode();
                } else {
                    if (!(event instanceof PreferenceChanged)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // All items are refreshed only when getBooleanPreference returns false for
                    // the pref_key_best_list_is_grid key, with true as the default.
                    if (!com.tordato.countryradios.utils.PreferenceUtils.getBooleanPreference(recommendedFragment.getContext(), R.string.pref_key_best_list_is_grid, true)) {
                        TabItemAdapter tabAdapter = recommendedFragment.adapter;
                        (tabAdapter != null ? tabAdapter : null).refreshAllItems();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
