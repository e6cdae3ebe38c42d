package com.calbevan.celldata.interfaces

import android.content.Context

/** A cell collector: starts listening and polling in [initialize] (the context is the BackgroundService), stops in [close]. */
interface CellDataListener {
    fun initialize(context: Context)
    fun close()
}
