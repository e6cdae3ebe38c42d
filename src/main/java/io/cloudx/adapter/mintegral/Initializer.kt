package io.cloudx.adapter.mintegral

import androidx.annotation.Keep
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.adapter.CloudXAdapterInitParams
import io.cloudx.sdk.adapter.CloudXAdapterInitializer
import io.cloudx.sdk.toCloudXError

/** Initializes the Mintegral SDK with the app id and key of the bidder's init data. */
@Keep
object Initializer : CloudXAdapterInitializer() {
    override fun initialize(params: CloudXAdapterInitParams) {
        val appId = params.serverExtras.getString(MINTEGRAL_APP_ID)
        val appKey = params.serverExtras.getString(MINTEGRAL_APP_KEY)
        if (appId.isNullOrEmpty() || appKey.isNullOrEmpty()) {
            params.listener.onInitializationFailed(
                CloudXErrorCode.ADAPTER_INVALID_CONFIGURATION.toCloudXError("Mintegral app id or key missing")
            )
            return
        }
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.init(sdk.getMBConfigurationMap(appId, appKey), params.context, object : SDKInitStatusListener {
            override fun onInitSuccess() = params.listener.onInitialized()
            override fun onInitFail(errorMessage: String?) = params.listener.onInitializationFailed(
                CloudXErrorCode.ADAPTER_INITIALIZATION_ERROR.toCloudXError("[Mintegral] ${errorMessage ?: "init failed"}")
            )
        })
    }
}
