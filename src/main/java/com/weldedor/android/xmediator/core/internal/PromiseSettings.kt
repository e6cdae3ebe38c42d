package com.weldedor.android.xmediator.core.internal

/** Settings of the ad promises; created with its defaults. */
class PromiseSettings
