/*
 * Moves the media service into and out of the foreground. isForeground records whether the service
 * has already been started as a foreground service, so moveToForegroundIfNecessary2 starts it only
 * on the first call after creation or after destroyNotification2. Every call reposts the
 * notification under the same id 34, which replaces the previous one.
 */
package com.garlano.ituner.media.service2.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.garlano.ituner.media.service2.MediaService2;
import com.garlano.ituner.media.service2.session.mapping.MediaServiceDisplayPlayable;
import com.google.firebase.crashlytics.FirebaseCrashlytics;


import org.jetbrains.annotations.NotNull;

public final class NotificationHelper {
    public boolean isForeground;
    public final MediaService2 service;
    public final MediaNotificationFactory factory;


    public NotificationHelper(MediaService2 service, MediaNotificationFactory factory) {
        this.service = service;
        this.factory = factory;
        FirebaseCrashlytics.getInstance().log("Creating notification helper");
    }


    public final void destroyNotification2() {
        FirebaseCrashlytics.getInstance().log("Will call destroyNotification()");
        Service service = this.service;
        // Flag 1 removes the notification as the service leaves the foreground; the service then
        // stops itself, and resetting the flag makes the next move start it again.
        ServiceCompat.stopForeground(service, 1);
        service.stopSelf();
        this.isForeground = false;
    }


    public final void moveToForegroundIfNecessary2(PlaybackStateCompat state, MediaServiceDisplayPlayable mediaServiceDisplayPlayable) {
        Notification notification = this.factory.buildNotification(state, mediaServiceDisplayPlayable);

        FirebaseCrashlytics.getInstance().log("Will call moveToForegroundIfNecessary() " + "  wasInForeground=" + this.isForeground);

        int fgsType;
        boolean z = this.isForeground;
        Service service = this.service;
        if (!z) {
            Intent intent = new Intent(service, MediaService2.class);
            ContextCompat.startForegroundService(service, intent);
            this.isForeground = true;
        }
        // From API 34 startForeground must name a service type: 2 is media playback, and 10 adds
        // the location bit (8) to it.
        if (Build.VERSION.SDK_INT >= 34) {

            String[] locationPerms = {
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
            };

            // Location type is only added when a location permission and the location FGS permission are granted
            fgsType =2;
            // Either location permission, coarse or fine, is enough; the loop only ever raises the
            // type from 2 to 10.
            for (String perm : locationPerms) {
                if (ContextCompat.checkSelfPermission(service, perm) == 0) {
                    if (ContextCompat.checkSelfPermission(service,  "android.permission.FOREGROUND_SERVICE_LOCATION") == 0) {
                        fgsType = 10;
                    }

                }
            }

            Throwable failure = null;
            try {
                service.startForeground(34, notification, fgsType);
            } catch (Throwable th) {
                failure = th;
            }

            // The retry uses media playback alone. If it also throws, that exception reaches the
            // caller; the first exception is not rethrown, and only the permission state is
            // recorded to Crashlytics.
            if (failure != null) {
                service.startForeground(34, notification, 2);

                    boolean coarseLocal = ContextCompat.checkSelfPermission(service, "android.permission.ACCESS_COARSE_LOCATION") == 0;

                    boolean fineLocal = ContextCompat.checkSelfPermission(service, "android.permission.ACCESS_FINE_LOCATION") == 0;
                    FirebaseCrashlytics.getInstance().setCustomKey("COARSE_LOCATION", Boolean.valueOf(coarseLocal));
                    FirebaseCrashlytics.getInstance().setCustomKey("FINE_LOCATION",  Boolean.valueOf(fineLocal));

                if (Build.VERSION.SDK_INT >= 34)
            {

                    boolean fgsLocal = ContextCompat.checkSelfPermission(service, "android.permission.FOREGROUND_SERVICE_LOCATION") == 0;
                    FirebaseCrashlytics.getInstance().setCustomKey("FOREGROUND_SERVICE_LOCATION", Boolean.valueOf(fgsLocal));
                } else{
                    FirebaseCrashlytics.getInstance().setCustomKey("FOREGROUND_SERVICE_LOCATION", "NOOP");
                }
            }
            return;
        }
        // Below API 34, no type argument is passed.
        service.startForeground(34, notification);
    }

}
