package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * The body of the SDK's init call (and, wrapped in DebuggingSuiteInitParameters, of the suite's):
 * the app key and the test and verbose flags the app started with.
 */
data class InitRequest(
    @SerializedName("app_key") val appKey: String,
    @SerializedName("test") val test: Boolean,
    @SerializedName("verbose") val verbose: Boolean,
)
