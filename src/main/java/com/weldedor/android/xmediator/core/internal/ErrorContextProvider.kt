package com.weldedor.android.xmediator.core.internal

/** What an ANR report is written with: the running session and the store it waits in. */
class ErrorContextProvider(
    val sessionInfo: SessionInfoProvider,
    val errorStore: ErrorStore,
)
