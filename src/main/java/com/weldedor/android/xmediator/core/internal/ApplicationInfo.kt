package com.weldedor.android.xmediator.core.internal

import android.app.Application

/** The app the SDK runs in, as the init request and the plugins describe it. */
class ApplicationInfo(val application: Application)
