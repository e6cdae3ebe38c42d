/*
 * Callback that the sliding player invokes with a value, its behavior chosen by kind. Kind 0
 * receives transcript segments: it stores and highlights them, or clears the transcript state and
 * hides related views. Any other kind treats the value as a new NonSeekableItem and refreshes the
 * player screen. Both paths write straight into SlidingPlayerActivity fields and always return
 * Unit.
 */
package com.tordato.countryradios.screens.player;

import android.view.View;

import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.managers.analytics.events.ViewedTranscriptPreview;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;

import java.util.List;


public final class PlayerCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final SlidingPlayerActivity activity;

    public PlayerCallback(SlidingPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SlidingPlayerActivity activity = this.activity;
        switch(this.kind) {
            case 0: {
                List segments = (List)value;
                // A null list and an empty list are handled alike and take the clearing path
                // below.
                if(segments != null && !segments.isEmpty()) {
                    activity.transcriptSegments = segments;
                    // The flag makes ViewedTranscriptPreview log only the first time segments
                    // arrive while it is unset, however often updates follow.
                    if(!activity.isPlaybackRequested) {
                        activity.isPlaybackRequested = true;
                        activity.lazyPodcastData.getValue().logEvent(ViewedTranscriptPreview.INSTANCE);
                    }
                    activity.highlightCurrentTranscript();
                    return unit;
                }
                activity.transcriptSegments = null;
                // Resetting the index together with the list keeps a stale index from pointing
                // into a removed segment list.
                activity.currentSegmentIndex = -1;
                activity.binding.volumeContainer.setVisibility(View.GONE);
                View divider = activity.binding.divider;
                // divider and spacer can be null in the binding, so each is hidden only if
                // present.
                if(divider != null) {
                    divider.setVisibility(View.GONE);
                }
                View spacer = activity.binding.spacer;
                if(spacer != null) {
                    spacer.setVisibility(View.GONE);
                }
                return unit;
            }
            default: {
                // The item itself is not read; its arrival only starts the refresh sequence below.
                NonSeekableItem item = (NonSeekableItem)value;
                activity.refreshPlayerUi();
                activity.updateProgressBar();
                SlidingPlayerActivity.updateTranscript(activity);
                activity.scheduleAutoFlip();
                return unit;
            }
        }
    }
}
