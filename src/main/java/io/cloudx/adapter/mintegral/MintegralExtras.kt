package io.cloudx.adapter.mintegral

import android.os.Bundle
import com.mbridge.msdk.out.MBridgeSDKFactory
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.toCloudXError

internal const val MINTEGRAL_APP_ID = "app_id"
internal const val MINTEGRAL_APP_KEY = "app_key"
private const val MINTEGRAL_PLACEMENT_ID = "placement_id"
private const val MINTEGRAL_UNIT_ID = "unit_id"
private const val MINTEGRAL_CREATIVE_ID = "creative_id"

internal fun isMintegralSdkInitialized(): Boolean = MBridgeSDKFactory.getMBridgeSDK().isInitialized

internal fun getMintegralPlacementId(serverExtras: Bundle): String? = serverExtras.getString(MINTEGRAL_PLACEMENT_ID)

internal fun getMintegralAdUnitId(serverExtras: Bundle): String? = serverExtras.getString(MINTEGRAL_UNIT_ID)

/** The loaded ad's creative id as load extras; none when the SDK gave none. */
internal fun mintegralCreativeIdExtras(creativeId: String?): Bundle =
    if (creativeId == null) Bundle.EMPTY else Bundle().apply { putString(MINTEGRAL_CREATIVE_ID, creativeId) }

/** A load failure the Mintegral SDK reported, as a no-fill error carrying its message. */
internal fun toMintegralError(message: String?): CloudXError =
    CloudXErrorCode.ADAPTER_NO_FILL.toCloudXError("[Mintegral] ${message ?: "Ad load failed"}")
