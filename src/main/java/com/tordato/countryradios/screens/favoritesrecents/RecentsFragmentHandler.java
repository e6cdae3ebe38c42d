/*
 * Turns three kinds of RecentsFragment input into view and adapter updates: load results for the
 * recents list, player status, and shared screen events. Mode 0 switches the empty message and
 * progress bar, loads the result list into the adapter, and then reapplies the highlighted item.
 * That highlight comes from the fragment's isEditMode and mediaMapping fields, which mode 1 writes
 * from each player status. The other modes change the list layout or ask the view model to load
 * recents again.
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

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * One Function1 serves three RecentsFragment callbacks, chosen by mode: 0 takes a ViewState, 1 a
 * UiPlayerState, any other value a CommonEvent. An argument of the wrong type for the mode fails
 * with ClassCastException.
 */
public final class RecentsFragmentHandler implements Function1 {

    /**
     * Fixed at construction, so each instance handles only one callback type for its whole life.
     */
    public final int mode;
    /**
     * The fragment whose views, adapter and selection fields every branch reads and writes
     * directly.
     */
    public final RecentsFragment fragment;

    public RecentsFragmentHandler(RecentsFragment recentsFragment, int mode) {
        this.mode = mode;
        this.fragment = recentsFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.mode) {
            case 0: {
                ViewState state = (ViewState) p0;
                RecentsFragment recentsFragment = this.fragment;
                // requireContext throws IllegalStateException when the fragment has no context,
                // and it runs before the state check, so even a Loading state needs an attached
                // fragment.
                Context context = recentsFragment.requireContext();
                // Loading hides the empty message and shows the progress bar. The adapter keeps its
                // previous items until a result arrives.
                if (state instanceof LoadingState) {
                    View emptyView = recentsFragment.emptyMessageView;
                    emptyView.setVisibility(View.GONE);
                    ProgressBar progressBar = recentsFragment.progressBar;
                    progressBar.setVisibility(View.VISIBLE);
                } else if (state instanceof SuccessResult) {
                    View emptyView = recentsFragment.emptyMessageView;
                    // The payload is cast unchecked to a List. With zero recents the empty message
                    // shows and the adapter gets the empty list; with three it hides and the
                    // adapter shows those three.
                    List list = (List) ((SuccessResult) state).data;
                    emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    View progressView = recentsFragment.progressBar;
                    progressView.setVisibility(View.GONE);
                    BaseItemAdapter itemsAdapter = recentsFragment.adapter;
                    // The items are replaced before selection is reapplied, so the highlight is
                    // computed against the new list.
                    itemsAdapter.updateItems(context, list);
                    TabItemAdapter tabAdapter = recentsFragment.adapter;
                    (tabAdapter != null ? tabAdapter : null).updateSelectedItem(recentsFragment.isEditMode, recentsFragment.mediaMapping);
                } else {
                    // A ViewState that is not Loading, Success or Error throws
                    // NoWhenBranchMatchedException.
                    if (!(state instanceof FailedResult)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    View emptyView = recentsFragment.emptyMessageView;
                    emptyView.setVisibility(View.VISIBLE);
                    View progressView = recentsFragment.progressBar;
                    progressView.setVisibility(View.GONE);
                    BaseItemAdapter itemsAdapter = recentsFragment.adapter;
                    // On failure the adapter is emptied rather than kept, so no older rows show
                    // under the visible empty message.
                    itemsAdapter.updateItems(context, EmptyList.INSTANCE);
                    TabItemAdapter tabAdapter = recentsFragment.adapter;
                    (tabAdapter != null ? tabAdapter : null).updateSelectedItem(recentsFragment.isEditMode, recentsFragment.mediaMapping);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                UiPlayerState status = (UiPlayerState) p0;
                boolean isPlaying = status.isPlaying;
                RecentsFragment recentsFragment = this.fragment;
                // The player's isPlaying flag is stored in isEditMode; mode 0 reads it back
                // whenever a new list arrives.
                recentsFragment.isEditMode = isPlaying;
                recentsFragment.mediaMapping = status.currentPlayable;
                TabItemAdapter tabAdapter = recentsFragment.adapter;
                (tabAdapter != null ? tabAdapter : null).updateSelectedItem(isPlaying, recentsFragment.mediaMapping);
                return Unit.INSTANCE;
            }
            default: {
                CommonEvent event = (CommonEvent) p0;
                boolean isLayoutEvent = event instanceof ListChanged;
                RecentsFragment recentsFragment = this.fragment;
                if (isLayoutEvent) {
                    // A list change only switches the layout; no data is reloaded here.
                    recentsFragment.updateLayoutMode();
                } else {
                    // PreferenceChanged calls loadRecents on the fragment's view model. Any other
                    // event that is not a layout change throws.
                    if (!(event instanceof PreferenceChanged)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    recentsFragment.getViewModel().loadRecents();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
