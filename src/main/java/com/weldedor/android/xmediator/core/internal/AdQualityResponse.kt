package com.weldedor.android.xmediator.core.internal

import com.google.gson.JsonObject

/** One event AdEventFactory built for the events API: its id and its JSON. */
internal class AdQualityResponse(val id: String, val payload: JsonObject)
