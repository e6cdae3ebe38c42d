package com.drabenex.xmediator.mediation.unity.utils

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** The instances that hold an id, weakly, by id. */
internal typealias IdsInUse<T> = ConcurrentHashMap<String, WeakReference<T>>
