package com.tordato.countryradios.remoteconfig.marketing

/**
 * Represents a custom marketing popup configuration parsed from remote config.
 *
 * @property popupId Unique identifier of the popup.
 * @property promotedFunction Content type promoted by the popup.
 * @property actionTarget Destination action of the popup.
 * @property sessionNums Set of session numbers where this popup is eligible.
 * @property requireNeverClicked Whether the popup requires that the user never clicked on it before.
 * @property title Main title of the popup.
 * @property subtitle Subtitle of the popup.
 * @property items List of visual items of the popup.
 * @property actionButtonText Text for the action button.
 * @property enabled If true, this popup is active.
 */
data class MarketingPopupData(
    val popupId: String,
    val promotedFunction: ContentType,
    val actionTarget: MarketingAction,
    val sessionNums: Set<Int>,
    val requireNeverClicked: Boolean,
    val title: String,
    val subtitle: String,
    val items: List<MarketingPopupItemData>,
    val actionButtonText: String,
    val enabled: Boolean
)
