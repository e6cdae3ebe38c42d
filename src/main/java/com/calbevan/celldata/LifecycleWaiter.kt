package com.calbevan.celldata

import com.calbevan.celldata.model.CellDetail
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

/** The collected cells by subscription id; written only while [lock] is held (CellStore). */
object LifecycleWaiter {
    @JvmField
    val cache: MutableMap<Int, MutableList<CellDetail>> = ConcurrentHashMap()

    @JvmField
    val lock = ReentrantLock()
}
