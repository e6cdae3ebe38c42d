package com.cyleren;

/** The cellular network events the SDK's network-generation triggers answer to (NetworkTypeSwitchMap numbers them). */
public enum CellularEvent {
    TWO_G_CONNECTED,
    TWO_G_DISCONNECTED,
    THREE_G_CONNECTED,
    THREE_G_DISCONNECTED,
    FOUR_G_CONNECTED,
    FOUR_G_DISCONNECTED,
    FIVE_G_CONNECTED,
    FIVE_G_DISCONNECTED,
    FIVE_G_AVAILABLE,
    FIVE_G_MMWAVE_ENABLED,
    FIVE_G_MMWAVE_DISABLED,
    FIVE_G_STANDALONE_CONNECTED,
    FIVE_G_STANDALONE_DISCONNECTED
}
