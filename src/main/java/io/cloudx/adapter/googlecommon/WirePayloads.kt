package io.cloudx.adapter.googlecommon

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import io.cloudx.sdk.CloudXAdFormat
import org.json.JSONException
import org.json.JSONObject

/// Wire-format helpers: reading placement bundles and writing fill entries as JSON.

internal fun Bundle.getWaterfallPlacements(key: String): List<PlacementConfig> {
  val arr = getParcelableArrayList<Bundle>(key)
  // arr is null when the key is absent or holds no list; it is passed to parseBundles unchanged.
  return PlacementConfig.parseBundles(arr)
}

@Throws(JSONException::class)
fun FillEntry.toJson(): JSONObject = JSONObject().apply {
  put("adUnitId", adUnitId)
  // Only GAM placements carry a "type" key; every other type is written without one.
  if (type == PlacementType.Gam) put("type", "gam")
  // Null metadata fields are left out of the object rather than written as JSON null.
  winnerSourceName?.let { put("winnerSourceName", it) }
  winnerInstanceName?.let { put("winnerInstanceName", it) }
  mediationGroupName?.let { put("mediationGroupName", it) }
  creativeId?.let { put("creativeId", it) }
  responseId?.let { put("responseId", it) }
}

/// Maps a [CloudXAdFormat] to the prefetch [PlacementFormat] by its name. Returns `null`
/// for formats without a prefetch counterpart.
@VisibleForTesting
internal fun CloudXAdFormat.toPlacementFormat(): PlacementFormat? = when (name) {
  "APP_OPEN" -> PlacementFormat.AppOpen
  "BANNER" -> PlacementFormat.Banner
  "INTERSTITIAL" -> PlacementFormat.Interstitial
  "REWARDED" -> PlacementFormat.Rewarded
  "NATIVE" -> PlacementFormat.Native
  "MREC" -> PlacementFormat.Mrec
  else -> null
}
