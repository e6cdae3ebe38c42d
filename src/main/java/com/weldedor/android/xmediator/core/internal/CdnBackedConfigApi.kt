package com.weldedor.android.xmediator.core.internal

internal class CdnBackedConfigApi(
    private val configApi: ConfigApi,
    private val configRequestFactory: ConfigRequestFactory,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val sdkConfig: SdkConfig,
    private val adRequestMapper: AdRequestMapper,
    private val cdnConfigLoader: CdnConfigLoader,
) : ConfigApi
