package com.drabenex.xmediator.core.domain.consent

/** The privacy region of the user; [value] is sent to the adapters. */
enum class EconomicArea(val value: String) {
    EEA("eea"),
    UK("uk"),
    SWITZERLAND("switzerland"),
    US("us"),
    OTHER("other"),
}
