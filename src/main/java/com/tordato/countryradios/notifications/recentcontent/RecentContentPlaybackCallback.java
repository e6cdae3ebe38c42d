/*
 * Connection listener used while a broadcast handles a suggestion click. Once the media connection
 * is up, it starts playback of the mapped item, records the click with its source, then
 * disconnects and finishes the broadcast's pending result.
 */
package com.tordato.countryradios.notifications.recentcontent;

import android.content.BroadcastReceiver;
import android.support.v4.media.session.MediaControllerCompat;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.events.ClickedSuggestionsNotificationEvent;
import com.garlano.ituner.media.service2.connection.ConnectionListener;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.garlano.ituner.media.service2.session.mapping.SessionMapping;

public final class RecentContentPlaybackCallback implements ConnectionListener {
    public final MediaConnection connection;
    /**
     * Set on the first connect. A later onConnected still requests playback and tracking but skips
     * the disconnect and finish.
     */
    public boolean finished;
    public final SessionMapping mapping;
    public final BroadcastReceiver.PendingResult pendingResult;
    /**
     * Passed unchanged into the click analytics event.
     */
    public final int source;

    public RecentContentPlaybackCallback(MediaConnection mediaConnection, BroadcastReceiver.PendingResult pendingResult, SessionMapping sessionMapping, int source) {
        this.connection = mediaConnection;
        this.pendingResult = pendingResult;
        this.mapping = sessionMapping;
        this.source = source;
    }

    @Override // com.garlano.ituner.media.service2.connection.ConnectionListener
    public void onConnected(MediaControllerCompat mediaController) {
        // Uses the mapping's id string as the media id and sends no extras.
        mediaController.getTransportControls().playFromMediaId(this.mapping.toIdString(), null);
        try {
            // Analytics failures are swallowed so that they cannot block the disconnect and finish
            // below.
            AppContext.instance.analyticsManager.track(new ClickedSuggestionsNotificationEvent(this.source));
        } catch (Throwable unused) {
        }
        // Disconnect and finish the broadcast only once
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.connection.disconnect();
        // Finishing the pending result ends the broadcast that was held open for this asynchronous
        // playback request.
        this.pendingResult.finish();
    }

    @Override // com.garlano.ituner.media.service2.connection.ConnectionListener
    public void onDisconnected() {
    }
}
