package com.weldedor.android.xmediator.core.internal

/**
 * What an adapter loader is told about ad expirations through; its loader keeps it for the
 * adapters it creates (no member is called on it yet).
 */
internal interface ExpirationReporter
