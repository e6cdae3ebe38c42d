/*
 * Builds and posts a custom notification that suggests four stations, unless a car is connected.
 * showRecentContent creates one play PendingIntent per item and a shared listen intent, then fills
 * a collapsed and an expanded RemoteViews and builds the Notification. Picasso then loads each
 * item's image into both layouts and re-posts notification 1110 as each image arrives. Finally it
 * records an analytics event.
 */
package com.tordato.countryradios.notifications.recentcontent;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.events.SuggestedShowNotification;
import com.garlano.ituner.media.service2.auto.CarConnectionHolder;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.tordato.countryradios.screens.splash.SplashActivity;
import com.tordato.picasso.transformations.RoundedCornersTransformation;
import com.tordato.radios.sg.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;


public abstract class RecentContentNotifications {
    /**
     * An empty URL is skipped, so that slot keeps whatever the layout shows. Otherwise Picasso
     * scales the image to a size-by-size square, rounds its corners, and tags the request so it
     * can be cancelled in bulk. When the load finishes, Picasso re-notifies id 1110 with the given
     * notification.
     */
    public static void loadSuggestionImage(RemoteViews remoteViews, int viewId, String imageUrl, Notification notification, float cornerRadius, int size) {
        if (imageUrl.length() > 0) {
            Picasso.get().load(imageUrl).resize(size, size).transform(new RoundedCornersTransformation(cornerRadius)).tag("NOTIFICATION_SUGGESTIONS").into(remoteViews, viewId, 1110, notification);
        }
    }

    public static void showRecentContent(AppContext context, NonSeekableItem suggestedItem1, NonSeekableItem suggestedItem2, NonSeekableItem suggestedItem3, NonSeekableItem suggestedItem4) {
        // While a car is connected the method returns before building anything, so nothing is
        // posted or tracked.
        if (CarConnectionHolder.isCarConnected) {
            return;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Uri uri1 = Uri.parse("countryradios://radio/" + suggestedItem1.getId());
        Intent intent1 = new Intent(context, SplashActivity.class);
        intent1.putExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", 1);
        intent1.setData(uri1);
        // Request codes 1895 to 1898 differ per item so the four PendingIntents stay separate;
        // FLAG_UPDATE_CURRENT refreshes the extras and data each time.
        PendingIntent playIntent1 = PendingIntent.getActivity(context, 1894 + 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri uri2 = Uri.parse("countryradios://radio/" + suggestedItem2.getId());
        Intent intent2 = new Intent(context, SplashActivity.class);
        intent2.putExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", 2);
        intent2.setData(uri2);
        PendingIntent playIntent2 = PendingIntent.getActivity(context, 1894 + 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri uri3 = Uri.parse("countryradios://radio/" + suggestedItem3.getId());
        Intent intent3 = new Intent(context, SplashActivity.class);
        intent3.putExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", 3);
        intent3.setData(uri3);
        PendingIntent playIntent3 = PendingIntent.getActivity(context, 1894 + 3, intent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri uri4 = Uri.parse("countryradios://radio/" + suggestedItem4.getId());
        Intent intent4 = new Intent(context, SplashActivity.class);
        intent4.putExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", 4);
        intent4.setData(uri4);
        PendingIntent playIntent4 = PendingIntent.getActivity(context, 1894 + 4, intent4, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Holds the collapsed and expanded layouts so the loop below can apply the shared listen
        // action and description to both.
        RemoteViews[] remoteViewsArr = new RemoteViews[2];
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_playable_suggestions_collapsed);
        remoteViewsArr[0] = remoteViews;
        RemoteViews expandedViews = new RemoteViews(context.getPackageName(), R.layout.notification_playable_suggestions_expanded);
        remoteViewsArr[1] = expandedViews;
        // Auto-cancel dismisses the notification on tap, and local-only keeps it from being
        // bridged to other devices.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CID_SUGGESTIONS").setSmallIcon(2131231684).setDefaults(NotificationCompat.DEFAULT_SOUND).setLocalOnly(true).setCustomContentView(remoteViews).setCustomBigContentView(expandedViews).setAutoCancel(true);
        // No content intent is set, so a tap does something only on views that have their own
        // click PendingIntent.
        Notification notificationBuild = builder.setContentIntent(null).setPriority(NotificationCompat.PRIORITY_HIGH).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build();
        float dimension = context.getResources().getDimension(R.dimen.notification_image_corner_radius);
        // Each image is a quarter of the screen width. For example, a screen 1080 px wide gives
        // 270 px squares.
        int imageSize = Resources.getSystem().getDisplayMetrics().widthPixels / 4;
        // Cancels image loads still pending from an earlier call, so they cannot re-post an old
        // notification over this one.
        Picasso.get().cancelTag("NOTIFICATION_SUGGESTIONS");
        // The description fills the string's placeholder with the literal "30".
        String string = context.getString(R.string.TRANS_MORE_THAN_RADIO_STATIONS, "30");
        Intent listenIntent = new Intent(context, SplashActivity.class);
        listenIntent.putExtra("com.tordato.recentcontent.EXTRA_CLICK_LISTEN", true);
        // Request code 2184 keeps this PendingIntent apart from the four play intents, which use
        // 1895 to 1898.
        PendingIntent listenPendingIntent = PendingIntent.getActivity(context, 2184, listenIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        for (RemoteViews views : Arrays.asList(remoteViewsArr)) {
            views.setOnClickPendingIntent(R.id.app_listen, listenPendingIntent);
            views.setTextViewText(R.id.app_description, string);
        }
        List allViews = Arrays.asList(remoteViews, expandedViews);
        // Play actions go only on the expanded layout. The collapsed layout gets only the listen
        // action from the loop above.
        expandedViews.setOnClickPendingIntent(R.id.action_play_1, playIntent1);
        expandedViews.setOnClickPendingIntent(R.id.action_play_2, playIntent2);
        expandedViews.setOnClickPendingIntent(R.id.action_play_3, playIntent3);
        expandedViews.setOnClickPendingIntent(R.id.action_play_4, playIntent4);
        // Names and images go into both layouts, so one call can start up to eight image loads,
        // and each load re-notifies on its own.
        for (RemoteViews views : (List<RemoteViews>) allViews) {
            views.setTextViewText(R.id.tv_play_1, suggestedItem1.getName());
            views.setTextViewText(R.id.tv_play_2, suggestedItem2.getName());
            views.setTextViewText(R.id.tv_play_3, suggestedItem3.getName());
            views.setTextViewText(R.id.tv_play_4, suggestedItem4.getName());
            loadSuggestionImage(views, R.id.iv_play_1, suggestedItem1.getImageURL(), notificationBuild, dimension, imageSize);
            loadSuggestionImage(views, R.id.iv_play_2, suggestedItem2.getImageURL(), notificationBuild, dimension, imageSize);
            loadSuggestionImage(views, R.id.iv_play_3, suggestedItem3.getImageURL(), notificationBuild, dimension, imageSize);
            loadSuggestionImage(views, R.id.iv_play_4, suggestedItem4.getImageURL(), notificationBuild, dimension, imageSize);
        }
        // Posts under id 1110, the same id the image loads use, so their updates replace this
        // notification instead of adding new ones.
        notificationManager.notify(1110, notificationBuild);
        try {
            AppContext.instance.analyticsManager.track(SuggestedShowNotification.INSTANCE);
        } catch (Throwable th) {
            // A failure from track goes to Crashlytics; any failure while recording it is
            // ignored, so showing the notification never throws here.
            try {
                FirebaseCrashlytics.getInstance().recordException(th);
            } catch (Throwable unused) {
            }
        }
    }
}
