package com.garlano.ituner.media.service2.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import androidx.car.app.connection.CarConnection;
import com.garlano.ituner.AppContext;
import com.google.firebase.analytics.FirebaseAnalytics;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The car host's connection state (androidx.car.app CarConnection) reaches CarConnectionHolder and the analytics. */
@RunWith(RobolectricTestRunner.class)
public class CarConnectionTrackingTest {
    /** The car host's side: Android Auto answers the connection state from its provider. */
    public static class CarHost extends ContentProvider {
        static volatile int state = CarConnection.CONNECTION_TYPE_NOT_CONNECTED;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CarConnection.CAR_CONNECTION_STATE});
            cursor.addRow(new Object[]{state});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void noCar() {
        CarConnectionHolder.isCarConnected = false;
    }

    /** The host tells the app its state changed; the app's LiveData asks the provider again. */
    static void hostReports(int state) throws InterruptedException {
        CarHost.state = state;
        AppContext.instance.sendBroadcast(new Intent(CarConnection.ACTION_CAR_CONNECTION_UPDATED));
        // the provider is asked on a worker thread (AsyncQueryHandler): wait for its answer to reach the app
        boolean connected = state != CarConnection.CONNECTION_TYPE_NOT_CONNECTED;
        for (int i = 0; i < 200 && CarConnectionHolder.isCarConnected != connected; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void projectionConnectsAndDisconnects() throws Exception {
        // the app's Firebase Analytics tracker hands the user property to Firebase (stand-in)
        java.util.Map<String, String> reported = FirebaseAnalytics.getInstance(AppContext.instance).userProperties;
        Robolectric.setupContentProvider(CarHost.class, "androidx.car.app.connection");

        hostReports(CarConnection.CONNECTION_TYPE_PROJECTION);
        assertTrue(CarConnectionHolder.isCarConnected);
        assertEquals("true", reported.get("android_auto"));

        hostReports(CarConnection.CONNECTION_TYPE_NOT_CONNECTED);
        assertFalse(CarConnectionHolder.isCarConnected);
        assertEquals("false", reported.get("android_auto"));
    }
}
