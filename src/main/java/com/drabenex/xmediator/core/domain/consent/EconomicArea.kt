package com.drabenex.xmediator.core.domain.consent

/** The privacy region of the user; [value] is sent to the adapters. */
enum class EconomicArea(val value: String) {
    EEA("EEA"),
    UK("UK"),
    SWITZERLAND("SWITZERLAND"),
    US("US"),
    OTHER("OTHER"),
}
