package com.tordato.countryradios.remoteconfig.cmppopup

/**
 * Remote config CONSENT_CONFIGURATION: the consent popup is offered again only when the last
 * consent answer is at least minLastShowingMinutes old.
 */
data class CmpPopupConfig(val minLastShowingMinutes: Long) {
    companion object {
        /** Used when the remote value is missing or does not parse: once a day. */
        @JvmField
        val DEFAULT = CmpPopupConfig(24 * 60L)
    }
}
