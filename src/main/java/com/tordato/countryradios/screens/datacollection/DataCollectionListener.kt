package com.tordato.countryradios.screens.datacollection

/**
 * Implemented by the activity that hosts DataCollectionWarningDialog.
 */
interface DataCollectionListener {
    fun onDataCollectionDialogDismissed()
    fun onPrivacyPolicyClicked()
}
