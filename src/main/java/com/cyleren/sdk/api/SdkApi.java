package com.cyleren.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.cyleren.SdkCommand;
import com.cyleren.SdkCore;
import com.cyleren.sdk.data.task.TaskSdkService;

/** The SDK's public API: the app starts, keys and stops the SDK through these calls. */
public final class SdkApi {
    /** The SDK runs on Android 8 and later only (its jobs carry transient extras). */
    public static final boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    private SdkApi() {
    }

    /** The SDK works only once consent was given and a non-empty key is stored. */
    public static boolean isEnabled(Context context) {
        SdkCore.instance.init(context);
        String secret = SdkCore.instance.getSecret();
        return SdkCore.instance.hasConsent() && secret != null && !secret.isEmpty();
    }

    /** Records the user's consent, which lets a keyed SDK run. */
    public static void enable(Context context) {
        Bundle bundle = new Bundle();
        SdkCommand.SET_CONSENT.putInto(bundle);
        bundle.putBoolean("CONSENT_GIVEN", true);
        send(context, bundle);
    }

    /** Initialises the SDK with its registration key. */
    public static void initialise(Context context, String key) {
        Bundle bundle = new Bundle();
        SdkCommand.INITIALISE_SDK.putInto(bundle);
        bundle.putString("REGISTRATION_KEY", key);
        send(context, bundle);
    }

    /** Hands a command bundle to TaskSdkService. */
    public static void send(Context context, Bundle bundle) {
        context.startService(new Intent(context, TaskSdkService.class).putExtras(bundle));
    }
}
