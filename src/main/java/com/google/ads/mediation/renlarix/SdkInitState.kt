package com.google.ads.mediation.renlarix

/** Where the ad network SDK's initialization stands for one app key. */
internal enum class SdkInitState {
    IDLE, INITIALIZING, INITIALIZED, FAILED
}
