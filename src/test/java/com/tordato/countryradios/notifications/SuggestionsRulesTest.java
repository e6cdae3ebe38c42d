package com.tordato.countryradios.notifications;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.tordato.countryradios.remoteconfig.RunningApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The suggestions notification needs four stations: with fewer, its alarm shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsRulesTest {

    @Test
    public void fewerThanFourStationsShowNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RunningApp.idleUntil(() -> app.getDatabasePath("ituner.sqlite").exists(), 5_000);
        RunningApp.storeCatalogueRadios(3);
        app.sendBroadcast(new Intent("com.tordato.recentcontent.ACTION_SHOW_SUGGESTIONS")
                .setClass(app, AppNotificationsAlarmReceiver.class));
        RunningApp.idle(1_000);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, manager.getActiveNotifications().length);
    }
}
