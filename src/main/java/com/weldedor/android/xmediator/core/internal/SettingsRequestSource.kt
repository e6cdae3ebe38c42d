package com.weldedor.android.xmediator.core.internal

/** What the settings are asked for: the app, its session and user, and the start flags. */
internal data class SettingsRequest(
    val appKey: String,
    val sessionId: String?,
    val userId: String?,
    val test: Boolean,
    val verbose: Boolean,
)

/** Builds the settings request from the app key, the running session and the app's user. */
internal class SettingsRequestSource(
    private val test: Boolean,
    private val verbose: Boolean,
    private val initResultHolder: InitResultHolder,
    private val consentProvider: ConsentGatherer,
    private val userPropertiesManager: UserPropertiesManager,
) {
    fun load(): SettingsRequest = SettingsRequest(
        initResultHolder.appId.orEmpty(),
        SessionRegistry.instance?.sessionId(),
        userPropertiesManager.userProperties.get().userId,
        test,
        verbose,
    )
}
