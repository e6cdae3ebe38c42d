package com.weldedor.android.xmediator.core.internal

import com.google.gson.Gson

internal class SerializedConfigAdapter(
    private val gson: Gson,
)
