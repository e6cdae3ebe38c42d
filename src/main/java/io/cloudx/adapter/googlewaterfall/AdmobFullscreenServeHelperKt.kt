@file:JvmName("AdmobFullscreenServeHelperKt")

package io.cloudx.adapter.googlewaterfall

import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.PrecisionType

/**
 * Packs this ad value into an ILRD bundle. The precision is stored as:
 *  - [PrecisionType.ESTIMATED] → 1
 *  - [PrecisionType.PUBLISHER_PROVIDED] → 2
 *  - [PrecisionType.PRECISE] → 3
 *  - anything else → 0
 */
internal fun AdValue.toIlrdBundle(adUnitId: String): Bundle =
	Bundle().apply {
		// Revenue in micros: 1,500,000 means 1.5 units of currencyCode.
		putLong("valueMicros", valueMicros)
		putString("currencyCode", currencyCode)
		putString("adUnitId", adUnitId)
		// Codes are fixed per value, not by enum order. PRECISE is listed second but maps to 3.
		putInt("precisionType", when (precisionType) {
			PrecisionType.ESTIMATED -> 1
			PrecisionType.PRECISE -> 3
			PrecisionType.PUBLISHER_PROVIDED -> 2
			else -> 0
		})
	}
