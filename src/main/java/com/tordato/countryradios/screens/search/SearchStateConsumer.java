/*
 * Packs two SearchAllFragment callbacks into one Function1, picked by mode. Mode 0 passes each
 * ViewState to the fragment's renderState with false. Any other mode takes a UiPlayerState,
 * records its playing flag and playback state on the fragment, and forwards them to whichever of
 * the stations and podcasts adapters exist.
 */
package com.tordato.countryradios.screens.search;

import com.garlano.ituner.media.service2.session.mapping.SessionMapping;
import com.tordato.countryradios.base.viewmodel.ViewState;
import com.tordato.countryradios.screens.common.UiPlayerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchStateConsumer implements Function1 {
    // Selects which of the merged consumers this instance runs
    public final int mode;
    public final SearchAllFragment fragment;

    public SearchStateConsumer(SearchAllFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        SearchAllFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    ViewState state = (ViewState) o;
                    fragment.renderState(state, false);
                    return unit;
                }
            default:
                {
                    UiPlayerState playerState = (UiPlayerState) o;
                    // The state is stored on the fragment even when both adapters are null, as
                    // they are after SearchCleanupAction's mode 0 drops them, so the fragment
                    // keeps the latest values.
                    boolean isPlaying = fragment.isPlaying = playerState.isPlaying;
                    SessionMapping playbackState = fragment.playbackState = playerState.playbackState;
                    SearchResultsAdapter stationsAdapter = fragment.stationsAdapter;
                    if (stationsAdapter != null) {
                        stationsAdapter.updatePlaybackState(isPlaying, playbackState);
                    }
                    SearchResultsAdapter podcastsAdapter = fragment.podcastsAdapter;
                    if (podcastsAdapter != null) {
                        podcastsAdapter.updatePlaybackState(fragment.isPlaying, fragment.playbackState);
                    }
                    return unit;
                }
        }
    }
}
