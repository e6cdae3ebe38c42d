package com.garlano.ituner.ad.usecase.remote;

import com.google.android.play.core.hsdp.service.y;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.p_2;
import kotlin.q;

import org.json.JSONObject;

public final class RemoteConfigParser {
    /**
     * Never throws. Any failure, including malformed JSON, is reported to Crashlytics.
     */
    public static RemoteBannerAdUnits parse(String json, boolean enabled) {
        Object result;
        try {
            result = y.d(new JSONObject(json), enabled);
        } catch (Throwable e) {
            // The failure is wrapped in p_2 so it can be told apart from a parsed result below.
            result = new p_2(e);
        }

        Throwable error = q.a(result);
        if (error != null) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }

        // A failed parse yields null.
        return (RemoteBannerAdUnits) (result instanceof p_2 ? null : result);
    }
}
