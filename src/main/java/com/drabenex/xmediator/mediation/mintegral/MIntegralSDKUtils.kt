package com.drabenex.xmediator.mediation.mintegral

import com.mbridge.msdk.out.MBridgeSDKFactory

internal object MIntegralSDKUtils {
    /** The SDK's init configuration for an app id (media id) and app key (media key). */
    fun createMIntegralGlobalSdkMap(mediaId: String, mediaKey: String): Map<String, String> =
        MBridgeSDKFactory.getMBridgeSDK().getMBConfigurationMap(mediaId, mediaKey)
}
