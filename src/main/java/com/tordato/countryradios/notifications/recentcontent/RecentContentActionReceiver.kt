/*
 * Handles the "play this id" action from the recent-content notification. It parses the media id
 * extra, cancels the suggestion image loads and the notification, and then keeps the broadcast
 * alive with goAsync. A MediaConnection then connects, and RecentContentPlaybackCallback receives
 * the pending result, the parsed mapping and the item position.
 */
package com.tordato.countryradios.notifications.recentcontent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.media.service2.session.mapping.MediaIdParser
import com.squareup.picasso.Picasso

class RecentContentActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent, or any other action, ends the broadcast with nothing done.
        if (context == null || intent == null || intent.action != ACTION_PLAY_ID) return

        val id = intent.getStringExtra(EXTRA_MEDIA_ID)
        // An id that MediaIdParser cannot map ends here, before the notification or image loads
        // are touched.
        val fullMediaMapping = MediaIdParser.parse(id) ?: return

        Picasso.get().cancelTag("NOTIFICATION_SUGGESTIONS")
        NotificationManagerCompat.from(context).cancel(1110)

        // The PendingResult goes to the callback, so finishing the broadcast rests there.
        val pending = goAsync()

        // A missing position defaults to 0.
        val position = intent.getIntExtra(EXTRA_ITEM_POSITION, 0)
        // The application context is used because the connection keeps working after onReceive
        // returns.
        val connection = MediaConnection(context.applicationContext)
        connection.listener = RecentContentPlaybackCallback(connection, pending, fullMediaMapping, position)
        // The listener is set before connect2 so that connection events reach the callback.
        connection.connect2()
    }

    companion object {
        const val ACTION_PLAY_ID = "com.tordato.recentcontent.ACTION_PLAY_ID"
        const val EXTRA_ITEM_POSITION = "com.tordato.recentcontent.EXTRA_ITEM_POSITION"
        const val EXTRA_MEDIA_ID = "com.tordato.recentcontent.EXTRA_MEDIA_ID"
    }
}
