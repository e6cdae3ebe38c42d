package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import com.moloco.sdk.publisher.MolocoAdError

internal const val AdLoadStarted = "Ad load started"
internal const val AdLoadSucceed = "Ad load succeeded"
internal const val AdShowStarted = "Ad show started"
internal const val AdShowSucceed = "Ad show succeeded"
internal const val AdClicked = "Ad clicked"
internal const val AdDismissed = "Ad dismissed"
internal const val AdestroyStarted = "Ad destroy started"
internal const val AdEarnRewardEvt = "Ad earned reward"
internal const val RewardedStarted = "Rewarded video started"
internal const val RewardedCompleted = "Rewarded video completed"

/** A Moloco error as a log line: its type and description. */
internal val MolocoAdError.asLoggerDescription: String
    get() = "Moloco error ${errorType.name} (${errorType.errorCode}): $description"
