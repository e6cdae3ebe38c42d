package com.drabenex.xmediator.core.domain.adquality.domain.entities

enum class AdQualityMediation {
    MAX,
    ADMOB,
    ADMANAGER,
}
