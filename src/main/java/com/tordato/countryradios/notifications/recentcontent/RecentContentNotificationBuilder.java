package com.tordato.countryradios.notifications.recentcontent;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garlano.ituner.MyApplication;
import com.garlano.ituner.media.service2.auto.CarModeUtils;
import com.garlano.mytuner.dataprovider.db.objects.Radio;
import com.tordato.countryradios.screens.splash.SplashActivity;
import com.tordato.picasso.transformations.RoundedRectTransformation;
import com.tordato.radios.sg.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import java.util.List;

import kotlin.Result;
import kotlin.collections.CollectionsKt__CollectionsKt;

public abstract class RecentContentNotificationBuilder {
    public static void showNotification(MyApplication context, Radio item1, Radio item2, Radio item3, Radio item4) {
        // Returning here skips the channel, the notification and the analytics event alike.
        if (CarModeUtils.isCarUiMode(context)) {
            return;
        }
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // An existing channel with this id is kept rather than duplicated, with only its name
        // refreshed, so this runs on every call without adding channels.
        NotificationChannelCompat notificationChannelCompat = new NotificationChannelCompat("CID_SUGGESTIONS", 3);
        notificationChannelCompat.mName = context.getString(R.string.TRANS_DRAWER_ROW_FAVORITES);
        notificationManagerCompat.createNotificationChannel(notificationChannelCompat);
        int itemId = 1;
        Uri uriItem1 = Uri.parse("countryradios://radio/" + item1.getId());
        Intent intentItem1 = new Intent(context, SplashActivity.class);
        intentItem1.putExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", 1);
        intentItem1.setData(uriItem1);
        // Integer.valueOf(n).hashCode() is n itself, so the four request codes are 1895 to 1898,
        // distinct from each other and from the listen action's 2184; FLAG_UPDATE_CURRENT replaces
        // the extras of a matching earlier PendingIntent with the current ones.
        PendingIntent pendingItem1 = PendingIntent.getActivity(context, Integer.valueOf((itemId + 1894)).hashCode(), intentItem1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        int itemId2 = 2;
        Uri uriItem2 = Uri.parse("countryradios://radio/" + item2.getId());
        Intent intentItem2 = new Intent(context, SplashActivity.class);
        intentItem2.putExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", 2);
        intentItem2.setData(uriItem2);
        PendingIntent pendingItem2 = PendingIntent.getActivity(context, Integer.valueOf((itemId2 + 1894)).hashCode(), intentItem2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        int itemId3 = 3;
        Uri uriItem3 = Uri.parse("countryradios://radio/" + item3.getId());
        Intent intentItem3 = new Intent(context, SplashActivity.class);
        intentItem3.putExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", 3);
        intentItem3.setData(uriItem3);
        PendingIntent pendingItem3 = PendingIntent.getActivity(context, Integer.valueOf((itemId3 + 1894)).hashCode(), intentItem3, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        int itemId4 = 4;
        Uri uriItem4 = Uri.parse("countryradios://radio/" + item4.getId());
        Intent intentItem4 = new Intent(context, SplashActivity.class);
        intentItem4.putExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", 4);
        intentItem4.setData(uriItem4);
        PendingIntent pendingItem4 = PendingIntent.getActivity(context, Integer.valueOf((itemId4 + 1894)).hashCode(), intentItem4, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews[] remoteViews = {new RemoteViews(context.getPackageName(), R.layout.notification_playable_suggestions_collapsed), new RemoteViews(context.getPackageName(), R.layout.notification_playable_suggestions_expanded)};
        RemoteViews remoteViewsCollapsed = remoteViews[0];
        RemoteViews remoteViewsExpanded = remoteViews[1];
        // Building happens before any image is set, and this same Notification object is later
        // passed to Picasso, which reposts it under 1110 as each bitmap arrives. The content
        // intent is null, so only the click targets set on individual views respond to a tap.
        Notification notification = new NotificationCompat.Builder(context, "CID_SUGGESTIONS").setDefaults(1).setLocalOnly(true).setCustomContentView(remoteViewsCollapsed).setCustomBigContentView(remoteViewsExpanded).setSmallIcon(2131231410).setFlag(16, true).setContentIntent(null).setPriority(1).setVisibility(1).build();
        float dimension = context.getResources().getDimension(R.dimen.notification_image_corner_radius);
        // Images are square at a quarter of the system display width; for example, 1080 pixels
        // wide gives 270 by 270.
        int imageSize = Resources.getSystem().getDisplayMetrics().widthPixels / 4;
        // Every load from this class carries this tag, so cancelling it stops image loads still
        // pending from a previous call from being applied after this one.
        Picasso.get().cancelTag("NOTIFICATION_SUGGESTIONS");
        String moreThanCountStr = context.getString(R.string.TRANS_MORE_THAN_RADIO_STATIONS, "30");

        int requestCode = 8 + 2176;
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("com.tordato.recentcontent.EXTRA_CLICK_LISTEN", true);
        PendingIntent clickPendingAction = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // listOf over the array yields both layouts, so the listen click and the description apply
        // to the collapsed and expanded views alike.
        for (RemoteViews remoteViews2 : (List<RemoteViews>) CollectionsKt__CollectionsKt.listOf(remoteViews)) {
            remoteViews2.setOnClickPendingIntent(R.id.app_listen, clickPendingAction);
            remoteViews2.setTextViewText(R.id.app_description, moreThanCountStr);
        }

        // Only the expanded layout has the per-item play actions
        remoteViewsExpanded.setOnClickPendingIntent(R.id.action_play_1, pendingItem1);
        remoteViewsExpanded.setOnClickPendingIntent(R.id.action_play_2, pendingItem2);
        remoteViewsExpanded.setOnClickPendingIntent(R.id.action_play_3, pendingItem3);
        remoteViewsExpanded.setOnClickPendingIntent(R.id.action_play_4, pendingItem4);
        // Titles and images are set on both layouts, so eight image loads start, two per radio.
        for (RemoteViews remoteViews3 : (List<RemoteViews>) CollectionsKt__CollectionsKt.listOf(remoteViews)) {
            remoteViews3.setTextViewText(R.id.tv_play_1, item1.getTitle());
            remoteViews3.setTextViewText(R.id.tv_play_2, item2.getTitle());
            remoteViews3.setTextViewText(R.id.tv_play_3, item3.getTitle());
            remoteViews3.setTextViewText(R.id.tv_play_4, item4.getTitle());
            loadRemoteImage(remoteViews3, R.id.iv_play_1, item1.getImageURL(), notification, dimension, imageSize);
            loadRemoteImage(remoteViews3, R.id.iv_play_2, item2.getImageURL(), notification, dimension, imageSize);
            loadRemoteImage(remoteViews3, R.id.iv_play_3, item3.getImageURL(), notification, dimension, imageSize);
            loadRemoteImage(remoteViews3, R.id.iv_play_4, item4.getImageURL(), notification, dimension, imageSize);
        }
        // This id matches the one passed to Picasso in loadRemoteImage, so image updates replace
        // this notification rather than adding another.
        notificationManagerCompat.notify(1110, notification);
        // Analytics failures are sent to Crashlytics, and any error from that report is swallowed,
        // so neither can interrupt a call whose notification is already posted.
        try {
            MyApplication.Companion.getInstance().getAnalyticsManager().showSuggestionsNotification();
        } catch (Throwable throwable) {
            Object failure = new Result.Failure(throwable);
            Throwable error = Result.exceptionOrNull_impl(failure);
            if (error != null) {
                try {
                    FirebaseCrashlytics.getInstance().recordException(error);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void loadRemoteImage(RemoteViews remoteViews, int viewId, String imageUrl, Notification notification, float cornerRadius, int size) {
        // An empty URL starts no load, leaving that image view as the layout defines it; otherwise
        // the image is scaled to size by size, given rounded corners of cornerRadius, and tagged
        // so a later call can cancel it.
        if (imageUrl.length() > 0) {
            Picasso.get().load(imageUrl).resize(size, size).transform(new RoundedRectTransformation(cornerRadius)).tag("NOTIFICATION_SUGGESTIONS").into(remoteViews, viewId, 1110, notification);
        }
    }
}
