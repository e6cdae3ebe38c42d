/*
 * Ties each Wi-Fi connection state to the TriggerType it raises; the mapping is fixed per constant
 * and the getter just returns it.
 */
package com.cyleren;

import org.jetbrains.annotations.NotNull;

public enum WifiConnectionState {
    CONNECTED(TriggerType.WIFI_CONNECTED),
    CONNECTED_TO_SSID(TriggerType.WIFI_CONNECTED_TO_SSID),
    DISCONNECTED(TriggerType.WIFI_DISCONNECTED);

    @NotNull
    private final TriggerType triggerType;

    WifiConnectionState(TriggerType triggerType) {
        this.triggerType = triggerType;
    }

    public final TriggerType getTriggerType() {
        return this.triggerType;
    }
}
