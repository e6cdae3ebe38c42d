package com.weldedor.android.xmediator.core.internal

/** The instance data an AdapterLoader3 keeps a reference to; its load reads all it needs from the entry. */
internal object InstanceDataProvider
