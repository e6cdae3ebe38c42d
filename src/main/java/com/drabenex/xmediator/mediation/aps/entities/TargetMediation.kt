package com.drabenex.xmediator.mediation.aps.entities

/** The mediation that renders the APS bids: the SDK's own (X3M), or MAX, LevelPlay or AdMob. */
enum class TargetMediation {
    X3M,
    MAX,
    LEVELPLAY,
    ADMOB,
}
