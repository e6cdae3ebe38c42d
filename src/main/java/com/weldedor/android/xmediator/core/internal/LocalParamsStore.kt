package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.ConcurrentHashMap

/** Local params the app registered under an id; an instance load whose params name the id consumes them once. */
internal object LocalParamsStore {
    val paramsById = ConcurrentHashMap<String, Map<String, Any>>()
}
