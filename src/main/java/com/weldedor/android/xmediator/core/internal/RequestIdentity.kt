package com.weldedor.android.xmediator.core.internal

internal class RequestIdentity(
    private val packageNameProvider: PackageNameProvider,
    private val appIdentity: AppIdentity,
) : RequestParamsProvider
