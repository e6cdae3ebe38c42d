/*
 * Maps the ad SDK's load error codes onto the shared LoadErrorKind values.
 */
@file:JvmName("AdapterResponseReaderKt")

package io.cloudx.adapter.googlewaterfall.prefetch

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import io.cloudx.adapter.googlecommon.LoadErrorKind

/**
 * Only two codes keep a specific kind; every other code becomes OTHER.
 */
fun LoadAdError.ErrorCode.toLoadErrorKind(): LoadErrorKind = when (this) {
    LoadAdError.ErrorCode.INVALID_REQUEST -> LoadErrorKind.INVALID_REQUEST
    LoadAdError.ErrorCode.APP_ID_MISSING -> LoadErrorKind.APP_ID_MISSING
    else -> LoadErrorKind.OTHER
}
