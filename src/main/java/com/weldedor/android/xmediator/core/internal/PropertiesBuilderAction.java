/*
 * One-argument function holding a key and a value and applying them to its argument. Kind 0 puts a
 * string property into a CustomProperties builder; any other kind passes them with a JSONObject to
 * the telemetry helper. The argument must match the kind, or the cast throws ClassCastException.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.CustomProperties;

import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class PropertiesBuilderAction implements Function1 {

    public final String key;

    public final String value;

    public final int kind;

    public PropertiesBuilderAction(String key, String value, int i) {
        this.kind = i;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        return switch (this.kind) {
            case 0 -> UserPropertiesManager.putStringProperty(this.key, this.value, (CustomProperties.Builder) obj);
            default -> EventTelemetryTracker.h(this.key, this.value, (JSONObject) obj);
        };
    }
}
