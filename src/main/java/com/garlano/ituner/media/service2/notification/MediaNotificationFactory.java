/*
 * Builds the media-style notification for the playback service. The constructor creates reusable
 * play and pause actions and registers the notification channel once; each call to
 * buildNotification then fills a fresh builder from the current playback state and the displayed
 * item, and attaches the session token so the system links the notification to the media session.
 */
package com.garlano.ituner.media.service2.notification;


import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.garlano.ituner.media.service2.MediaService2;
import com.garlano.ituner.media.service2.session.mapping.MediaServiceDisplayPlayable;
import com.tordato.radios.sg.R;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;


public final class MediaNotificationFactory {
    /**
     * Built from Package.toString rather than the bare package name, so the id is whatever that
     * string returns with ".channel" appended; changing it would create a separate channel.
     */
    public static final String CHANNEL_ID = MediaNotificationFactory.class.getPackage().toString() + ".channel";
    public final NotificationCompat.Action pauseAction;
    public final NotificationCompat.Action playAction;

    public final NotificationManager notificationManager;
    public final MediaService2 service;
    public final MediaSessionCompat.Token sessionToken;


    public MediaNotificationFactory(MediaService2 service, MediaSessionCompat.Token sessionToken) {
        this.service = service;
        this.sessionToken = sessionToken;


        this.notificationManager = (NotificationManager) service.getSystemService("notification");
        // The action codes 4 and 2 are PlaybackStateCompat's play and pause actions, sent to the
        // service as media button intents.
        this.playAction = new NotificationCompat.Action(R.drawable.ic_play, service.getString(R.string.content_description_player_play), MediaButtonReceiver.buildMediaButtonPendingIntent(service, 4L));
        this.pauseAction = new NotificationCompat.Action(R.drawable.ic_pause, service.getString(R.string.content_description_player_pause), MediaButtonReceiver.buildMediaButtonPendingIntent(service, 2L));
        String CHANNEL_ID2 = CHANNEL_ID;
        // The channel is created only when absent; Android keeps a channel's settings once it
        // exists, so edits to the values below do not reach devices that already have it.
        if (this.notificationManager.getNotificationChannel(CHANNEL_ID2) == null) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID2, "MediaSession", 2);
            mChannel.setDescription("MediaSession and MediaPlayer");
            mChannel.enableLights(true);
            mChannel.setLightColor(-65536);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            this.notificationManager.createNotificationChannel(mChannel);
        } else {
        }

    }


    public final Notification buildNotification(PlaybackStateCompat state, MediaServiceDisplayPlayable mediaServiceDisplayPlayable) {

        String CHANNEL_ID2 = CHANNEL_ID;
        Context service = this.service;
         NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID2);
        builder.setContentTitle(mediaServiceDisplayPlayable.getTitle())
                .setContentText(mediaServiceDisplayPlayable.getSubtitle());

        ApplicationInfo applicationInfo = service.getApplicationInfo();
        builder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), applicationInfo.icon));

        // Swiping the notification away sends the stop action (code 1), the same intent as the
        // cancel button set below.
        builder.setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service, 1L));

        builder.setVisibility(1);

        int i = state.getState();
        ArrayList collect = new ArrayList(3);
        // States 3, 6 and 8 (playing, buffering, connecting) show pause; any other state, for
        // example 2 for paused, shows play. Exactly one action is added, so compact-view index 0
        // always points to it.
        builder.addAction(i != 8 && i != 6 && i != 3 ? this.playAction : this.pauseAction);
        collect.add(0);
        int[] id = CollectionsKt.toIntArray(collect);
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        mediaStyle.setMediaSession(this.sessionToken);
        mediaStyle.setShowActionsInCompactView(Arrays.copyOf(id,  id.length));
        mediaStyle.setShowCancelButton(true);
        mediaStyle.setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service, 1L));

        builder.setStyle(mediaStyle);

        builder.setSmallIcon(R.drawable.ic_appicon);

        Intent launchIntentForPackage = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        PendingIntent pendingIntent;
        // A package without a launch activity gets no content intent, so tapping the notification
        // opens nothing; otherwise FLAG_CANCEL_CURRENT with the fixed request code 501 replaces
        // the previous pending intent.
        if (launchIntentForPackage == null) {
            pendingIntent = null;
        } else {
            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // setFlags above replaces the launch intent's own flags with SINGLE_TOP only.
            pendingIntent = PendingIntent.getActivity(service, 501, launchIntentForPackage, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        return builder.build();
    }


}
