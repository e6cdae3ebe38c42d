package com.drabenex.xmediator.core.api.entities

import java.util.Date

/**
 * What the app tells the SDK about its user. [attribution] holds the values an attribution
 * provider reported.
 */
data class UserProperties @JvmOverloads constructor(
    val userId: String? = null,
    val installDate: Date? = null,
    val purchaseSummary: InAppPurchaseSummary? = null,
    val customProperties: CustomProperties = CustomProperties(),
) {
    var attribution: CustomProperties? = null
}
