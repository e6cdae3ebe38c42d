package com.weldedor.android.xmediator.core.internal

internal class AdStateHolder
