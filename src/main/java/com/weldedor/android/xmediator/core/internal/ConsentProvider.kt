package com.weldedor.android.xmediator.core.internal

interface ConsentProvider
