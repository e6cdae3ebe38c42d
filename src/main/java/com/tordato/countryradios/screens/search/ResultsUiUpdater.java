/*
 * Packs two SearchShortFragment callbacks into one Function1. Mode 0 renders a search ViewState
 * into the results list, empty text and progress bar, and mode 1 answers list and layout
 * preference events. The two constructors differ only by parameter order, and that order picks the
 * mode: (fragment, context) gives 0 and (context, fragment) gives 1. Both modes work on the
 * fragment's binding and its adapter, which may be null. Both throw NoWhenBranchMatchedException
 * on a state or event type they do not know.
 */
package com.tordato.countryradios.screens.search;

import android.content.Context;
import android.os.BaseBundle;
import android.widget.TextView;

import com.tordato.countryradios.base.adapters.BaseItemAdapter;
import com.tordato.countryradios.base.viewmodel.FailedResult;
import com.tordato.countryradios.base.viewmodel.LoadingState;
import com.tordato.countryradios.base.viewmodel.SuccessResult;
import com.tordato.countryradios.base.viewmodel.ViewState;
import com.tordato.countryradios.screens.common.CommonEvent;
import com.tordato.countryradios.screens.common.ListChanged;
import com.tordato.countryradios.screens.common.PreferenceChanged;
import com.tordato.radios.sg.R;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class ResultsUiUpdater implements Function1 {
    // Selects which of the merged consumers this instance runs
    public final int mode;
    public final Context context;
    public final SearchShortFragment fragment;

    /**
     * Context-first order selects mode 1, the CommonEvent handler.
     */
    public ResultsUiUpdater(Context context, SearchShortFragment fragment) {
        mode = 1;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        SearchShortFragment fragment = this.fragment;
        Context context = this.context;
        switch (mode) {
            case 0:
                {
                    ViewState state = (ViewState) o;
                    boolean isLoading = state instanceof LoadingState;
                    // 8 is View.GONE; in this mode 0 is VISIBLE and 4 is INVISIBLE.
                    int gone = 8;
                    // While loading, the list is removed from layout and the empty text is hidden,
                    // but the progress bar is left as it is.
                    if (isLoading) {
                        fragment.getBinding().resultsList.setVisibility(8);
                        fragment.getBinding().emptyText.setVisibility(4);
                    } else {
                        boolean isSuccess = state instanceof SuccessResult;
                        // Starts empty so that an unknown content type, and the failure branch,
                        // show no items.
                        List items = EmptyList.INSTANCE;
                        if (isSuccess) {
                            BaseBundle arguments = fragment.getArguments();
                            int messageContentType = -1;
                            int contentType;
                            if (arguments != null) {
                                contentType = arguments.getInt("ARG_CONTENT_TYPE", -1);
                            } else {
                                contentType = -1;
                            }
                            // Content type 1 picks the stations list and 2 the podcasts list; a
                            // missing argument or any other value keeps the empty list.
                            if (contentType != 1) {
                                if (contentType == 2) {
                                    items = ((SearchResults) ((SuccessResult) state).data).podcasts;
                                }
                            } else {
                                items = ((SearchResults) ((SuccessResult) state).data).stations;
                            }
                            String query = ((SearchResults) ((SuccessResult) state).data).query;
                            BaseItemAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.setItems(fragment.requireContext(), items);
                            }
                            // The argument is read again to pick the message. For example, content
                            // type 2 with no podcasts for the query "jazz" shows the
                            // podcasts-named message filled with "jazz". With no arguments, the
                            // general no-results text is used.
                            boolean empty = items.isEmpty();
                            if (empty) {
                                TextView emptyText = fragment.getBinding().emptyText;
                                BaseBundle currentArguments = fragment.getArguments();
                                if (currentArguments != null) {
                                    messageContentType = currentArguments.getInt("ARG_CONTENT_TYPE", -1);
                                }
                                emptyText.setText(messageContentType != 1
                                        ? messageContentType != 2 ? fragment.getString(R.string.TRANS_GENERAL_NO_RESULTS)
                                        : fragment.getString(R.string.TRANS_SEARCH_NO_PODCASTS_NAMED, query)
                                        : fragment.getString(R.string.TRANS_SEARCH_NO_STATIONS_NAMED, query));
                            }
                            // The empty text is shown only when there are no items; otherwise it
                            // is removed from layout.
                            fragment.getBinding().emptyText.setVisibility(empty ? 0 : gone);
                            fragment.getBinding().progressBar.setVisibility(4);
                            fragment.getBinding().resultsList.setVisibility(0);
                            // The playback state kept on the fragment is pushed after the new
                            // items are set, so the fresh rows reflect it.
                            SearchResultsAdapter resultsAdapter = fragment.adapter;
                            if (resultsAdapter != null) {
                                resultsAdapter.updatePlaybackState(fragment.isPlaying, fragment.playbackState);
                            }
                        } else {
                            // On failure, the network error text is shown over an emptied list,
                            // using the context captured at construction.
                            if (!(state instanceof FailedResult)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            fragment.getBinding().progressBar.setVisibility(4);
                            fragment.getBinding().emptyText.setText(fragment.getString(R.string.TRANS_NETWORK_ERROR));
                            fragment.getBinding().emptyText.setVisibility(0);
                            SearchResultsAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.setItems(context, items);
                                adapter.updatePlaybackState(fragment.isPlaying, fragment.playbackState);
                            }
                            fragment.getBinding().resultsList.setVisibility(0);
                        }
                    }
                    return unit;
                }
            default:
                {
                    // Mode 1. A ListChanged event redraws every row with payload TRUE, but only
                    // when the grid preference is off; it defaults to true.
                    CommonEvent event = (CommonEvent) o;
                    if (event instanceof ListChanged) {
                        if (!com.tordato.countryradios.utils.PreferenceUtils.getBooleanPreference(context, R.string.pref_key_best_list_is_grid, true)) {
                            SearchResultsAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), Boolean.TRUE);
                            }
                        }
                    } else {
                        if (!(event instanceof PreferenceChanged)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        // A preference change reads the grid flag again and reapplies the
                        // adapter's layout.
                        SearchResultsAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.setGridLayout(com.tordato.countryradios.utils.PreferenceUtils.getBooleanPreference(fragment.getContext(), R.string.pref_key_best_list_is_grid, true));
                            adapter.applyLayout(fragment.requireContext());
                        }
                    }
                    return unit;
                }
        }
    }

    /**
     * Fragment-first order selects mode 0, the ViewState renderer.
     */
    public ResultsUiUpdater(SearchShortFragment fragment, Context context) {
        mode = 0;
        this.fragment = fragment;
        this.context = context;
    }
}
