package com.weldedor.android.xmediator.core.internal

internal interface EventsApi
