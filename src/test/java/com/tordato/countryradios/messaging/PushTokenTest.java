package com.tordato.countryradios.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import androidx.preference.PreferenceManager;
import com.tordato.radios.sg.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FCM hands the service a new token; the backend stand-in registers it and the app stores it. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Test
    public void newTokenIsRegisteredWithTheBackend() {
        Context app = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-42");
        assertEquals("fcm-token-42", PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.pref_key_push_token), null));
    }

    @Test
    public void refusedTokenIsNotStored() {
        Context app = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // the backend refuses an empty token (error code 6): nothing is stored
        service.onNewToken("");
        assertNull(PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.pref_key_push_token), null));
    }
}
