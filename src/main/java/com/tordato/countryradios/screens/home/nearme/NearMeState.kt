package com.tordato.countryradios.screens.home.nearme

/**
 * What the near-me tab shows: loading, the location permission request, no result (retry),
 * [FailedUnknown] or [Success].
 */
interface NearMeState

object NearMeLoading : NearMeState

object NearMePermissionNeeded : NearMeState

object NearMeEmpty : NearMeState
