/*
 * Posts a local suggestion notification for a push category and builds the intents it fires. A tap
 * opens the splash activity with extras naming the feature, category key, schedule string and raw
 * title. A dismissal broadcasts ACTION_DISMISS_LOCAL_PUSH to LocalPushNotificationReceiver with
 * the same category, schedule and title. The category id is shifted into three bands: one for the
 * tap request code, one for the delete request code and one for the notification id. A later post
 * for the same category therefore replaces its earlier notification.
 */
package com.tordato.countryradios.localpushes;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garlano.ituner.AppContext;
import com.tordato.countryradios.localpushes.spec.LocalPushCategory;
import com.tordato.countryradios.screens.splash.SplashActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class LocalPushNotifications
{

    /**
     * Request code is id + 25088, for example id 3 gives 25091. With FLAG_UPDATE_CURRENT,
     * reposting a category replaces the extras of its pending intent.
     */
    public static PendingIntent createContentIntent(AppContext context, LocalPushCategory localpushcategory, Uri uri, String schedule, String rawTitle)
    {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("local_push_feature", "local_push");
        intent.putExtra("local_push_category", localpushcategory.getKey());
        intent.putExtra("local_push_schedule", schedule);
        intent.putExtra("local_push_raw_title", rawTitle);
        // Without a uri the intent carries only extras and no data.
        if (uri != null)
        {
            intent.setData(uri);
        }
        return PendingIntent.getActivity(context, localpushcategory.getId() + 25088, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void showLocalPush(AppContext appcontext, LocalPushCategory localpushcategory, String title, String text, Uri uri, int days, int offset, String rawTitle)
    {
        // Read before the try block. A null category therefore throws straight to the caller
        // instead of being recorded.
        int k = localpushcategory.getId();
        try
        {
            NotificationManagerCompat notificationmanagercompat = NotificationManagerCompat.from(appcontext);
            // For example, days 3 and offset 1 give "days=3,offset=1". The same string goes into
            // both the tap and the dismiss intents.
            String schedule = "days=" + days + ",offset=" + offset;
            // Uses channel CID_SUGGESTIONS. On Android 8 and later that channel must already
            // exist, or the notification is not shown.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appcontext, "CID_SUGGESTIONS")
                    .setSmallIcon(2131231684).setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text)).setAutoCancel(true).setLocalOnly(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setContentIntent(createContentIntent(appcontext, localpushcategory, uri, schedule, rawTitle));
            Intent intent = new Intent(appcontext, LocalPushNotificationReceiver.class);
            intent.setAction("com.tordato.localpushes.ACTION_DISMISS_LOCAL_PUSH");
            intent.putExtra("local_push_category", localpushcategory.getKey());
            intent.putExtra("local_push_schedule", schedule);
            intent.putExtra("local_push_raw_title", rawTitle);
            // The request code is id + 25344, so id 3 gives 25347. This keeps the delete intent
            // apart from the same category's tap intent at 25091.
            NotificationCompat.Builder builder1 = builder.setDeleteIntent(PendingIntent.getBroadcast(appcontext, k + 25344,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // An empty title leaves the notification without a content title. A null title throws
            // here and is caught below.
            if (title.length() > 0)
            {
                builder1.setContentTitle(title);
            }
            // The notification id is category id + 24832, so id 3 gives 24835. Posting again with
            // that id replaces the visible notification.
            k += 24832;
            notificationmanagercompat.notify(k, builder1.build());
        }
        catch (Throwable e)
        {
            // Any Throwable from building or posting is recorded and not rethrown. Callers get no
            // signal that the post failed.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
