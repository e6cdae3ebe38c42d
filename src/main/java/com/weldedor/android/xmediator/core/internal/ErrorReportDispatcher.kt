package com.weldedor.android.xmediator.core.internal

internal class ErrorReportDispatcher(
    private val errorContextProvider: ErrorContextProvider,
    private val errorClassifier: ErrorClassifier,
)
