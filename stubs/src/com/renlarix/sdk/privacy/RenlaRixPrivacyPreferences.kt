// Stand-in for the "RenlaRix" SDK's privacy settings (see ../RenlaRix.kt).
package com.renlarix.sdk.privacy

class RenlaRixPrivacyPreferences private constructor(
    val iabConsentString: String?,
    val usPrivacyConsentString: String?,
    val isSubjectToCoppa: Boolean,
) {
    class Builder {
        private var iabConsentString: String? = null
        private var usPrivacyConsentString: String? = null
        private var subjectToCoppa = false

        fun setIabConsentString(value: String?) = apply { iabConsentString = value }
        fun setUsPrivacyConsentString(value: String?) = apply { usPrivacyConsentString = value }
        fun setSubjectToCoppa(value: Boolean) = apply { subjectToCoppa = value }
        private var doNotTrack = false
        fun setDoNotTrack(value: Boolean) = apply { doNotTrack = value }
        fun build() = RenlaRixPrivacyPreferences(iabConsentString, usPrivacyConsentString, subjectToCoppa)
    }

    override fun toString() = "RenlaRixPrivacyPreferences(iab=$iabConsentString, usPrivacy=$usPrivacyConsentString, coppa=$isSubjectToCoppa)"
}
