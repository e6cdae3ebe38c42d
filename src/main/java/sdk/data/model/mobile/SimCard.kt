package sdk.data.model.mobile

/** The SIM's state as the crowd SDK's mobile collector keeps it (SettingsChangeObserver updates the data switch). */
data class SimCard(val isDataEnabled: Boolean = false)
