package com.cyleren;

/** Events a trigger listens for (its {@code s()} list). */
public enum TriggerEvent {
    APP_LIFECYCLE,
    APP_BACKGROUND,
    APP_FOREGROUND,
    APP_ACTIVE_OR_SCREEN_UNLOCKED,
    CONNECTION_CHANGED,
    NETWORK_BLOCKED,
    NETWORK_UNBLOCKED
}
