package com.drabenex.xmediator.core.domain.cmp

/** Why a consent-management platform step failed. */
data class CMPError(val reason: String)
