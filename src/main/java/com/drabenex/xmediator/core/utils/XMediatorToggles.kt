package com.drabenex.xmediator.core.utils

/**
 * The feature switches the SDK's settings turn on. A switch is on when its name is among the
 * toggles of the last settings fetched; before that every switch is off.
 */
object XMediatorToggles {
    @Volatile
    var all: Set<String> = emptySet()
        private set

    /** Replaces the switches with the ones the settings carry. */
    fun setInternalToggles(toggles: Set<String>) {
        all = toggles.toSet()
    }

    val adRepositoryResetRetryOnClose: Boolean get() = "ad_repository_reset_retry_on_close" in all
    val adapterInitTimeout: Boolean get() = "adapter_init_timeout" in all
    val adapterVersionsEnabled: Boolean get() = "adapter_versions_enabled" in all
    @get:JvmName("getBannerNetworkMissingImpression\$com_weldedor_android_xmediator_core")
    val bannerNetworkMissingImpression: Boolean get() = "banner_network_missing_impression" in all
    val clientSessionResetDisabled: Boolean get() = "client_session_reset_disabled" in all
    val closeDelay: Boolean get() = "close_delay" in all
    val debuggingSuiteDeveloperSettings: Boolean get() = "debugging_suite_developer_settings" in all
    val devicePropertiesEnabled: Boolean get() = "device_properties_enabled" in all
    val excludeUnknownHostExceptionEnabled: Boolean get() = "exclude_unknown_host_exception_enabled" in all
    val filterSkippedClientBids: Boolean get() = "filter_skipped_client_bids" in all
    val forceTestDevice: Boolean get() = "force_test_device" in all
    val fullscreenCheckAdapterIsReady: Boolean get() = "fullscreen_check_adapter_is_ready" in all
    val fullscreenCreativeDetector: Boolean get() = "fullscreen_creative_detector" in all
    val fullscreenDetectorValidateActivity: Boolean get() = "fullscreen_detector_validate_activity" in all
    @get:JvmName("getHostSwitchingEnabled\$com_weldedor_android_xmediator_core")
    val hostSwitchingEnabled: Boolean get() = "host_switching_enabled" in all
    val initCallbackWaitsForAdapters: Boolean get() = "init_callback_waits_for_adapters" in all
    @get:JvmName("isAdExpirationEventEnabled\$com_weldedor_android_xmediator_core")
    val isAdExpirationEventEnabled: Boolean get() = "ad_expiration_event_enabled" in all
    fun isAdExpirationReleaseDisposeBehaviorEnabled(): Boolean = "ad_expiration_release_dispose_behavior_enabled" in all
    fun isAdExpirationReloadCheckFlagEnabled(): Boolean = "ad_expiration_reload_check_flag_enabled" in all
    @get:JvmName("isAdOpportunityEventTrackerEnabled\$com_weldedor_android_xmediator_core")
    val isAdOpportunityEventTrackerEnabled: Boolean get() = "ad_opportunity_event_tracker_enabled" in all
    val isAdQualityEnabled: Boolean get() = "ad_quality_enabled" in all
    fun isAdReportedExpirationEnabled(): Boolean = "ad_reported_expiration_enabled" in all
    val isAdRepositoryDeferredStartEnabled: Boolean get() = "ad_repository_deferred_start_enabled" in all
    val isAdRepositoryForceBannerSizePhoneEnabled: Boolean get() = "ad_repository_force_banner_size_phone_enabled" in all
    val isAdRepositoryGreedyEcpmEnabled: Boolean get() = "ad_repository_greedy_ecpm_enabled" in all
    val isAdRepositoryNoFillLikeFailureEnabled: Boolean get() = "ad_repository_no_fill_like_failure_enabled" in all
    val isAppDisabled: Boolean get() = "app_disabled" in all
    val isAppEnabled: Boolean get() = "app_enabled" in all
    @get:JvmName("isAppEventTrackerEnabled\$com_weldedor_android_xmediator_core")
    val isAppEventTrackerEnabled: Boolean get() = "app_event_tracker_enabled" in all
    @get:JvmName("isAppLovinAdaptiveBannerEnabled\$com_weldedor_android_xmediator_core")
    val isAppLovinAdaptiveBannerEnabled: Boolean get() = "app_lovin_adaptive_banner_enabled" in all
    @get:JvmName("isApplicationErrorTrackingEnabled\$com_weldedor_android_xmediator_core")
    val isApplicationErrorTrackingEnabled: Boolean get() = "application_error_tracking_enabled" in all
    val isBannerNetworkAwareRetryEnabled: Boolean get() = "banner_network_aware_retry_enabled" in all
    @get:JvmName("isBehavioralStatsReportEnabled\$com_weldedor_android_xmediator_core")
    val isBehavioralStatsReportEnabled: Boolean get() = "behavioral_stats_report_enabled" in all
    val isBetterAdLoadNotificationEnabled: Boolean get() = "better_ad_load_notification_enabled" in all
    val isCappingCheckIdleToLoaded: Boolean get() = "capping_check_idle_to_loaded" in all
    @get:JvmName("isCappingEnabled\$com_weldedor_android_xmediator_core")
    val isCappingEnabled: Boolean get() = "capping_enabled" in all
    val isCdnFallbackEnabled: Boolean get() = "cdn_fallback_enabled" in all
    @get:JvmName("isCircuitBreakerEnabled\$com_weldedor_android_xmediator_core")
    val isCircuitBreakerEnabled: Boolean get() = "circuit_breaker_enabled" in all
    val isCleanSavedIsChildDirectedEnabled: Boolean get() = "clean_saved_is_child_directed_enabled" in all
    val isConsentGppStringEnabled: Boolean get() = "consent_gpp_string_enabled" in all
    fun isConsentInformationEnabled(): Boolean = "consent_information_enabled" in all
    val isDebuggerSuiteEnabled: Boolean get() = "debugger_suite_enabled" in all
    val isDebuggingSuiteEventViewerEnabled: Boolean get() = "debugging_suite_event_viewer_enabled" in all
    val isDestroyAdapterLeakFixEnabled: Boolean get() = "destroy_adapter_leak_fix_enabled" in all
    @get:JvmName("isFixExpirationWithFillOnCloseDisabled\$com_weldedor_android_xmediator_core")
    val isFixExpirationWithFillOnCloseDisabled: Boolean get() = "fix_expiration_with_fill_on_close_disabled" in all
    val isFullscreenEventDetector: Boolean get() = "fullscreen_event_detector" in all
    val isFullscreenEventDetectorOnlyTrack: Boolean get() = "fullscreen_event_detector_only_track" in all
    val isFullscreenImpressionEventSync: Boolean get() = "fullscreen_impression_event_sync" in all
    val isFullscreenShowTimeoutDestroyEnabled: Boolean get() = "fullscreen_show_timeout_destroy_enabled" in all
    @get:JvmName("isIAFForceRequireTargetValueEnabled\$com_weldedor_android_xmediator_core")
    val isIAFForceRequireTargetValueEnabled: Boolean get() = "i_a_f_force_require_target_value_enabled" in all
    val isIAFV2ExtrasEnabled: Boolean get() = "i_a_f_v2_extras_enabled" in all
    @get:JvmName("isImpressionDatabaseEventsEnabled\$com_weldedor_android_xmediator_core")
    val isImpressionDatabaseEventsEnabled: Boolean get() = "impression_database_events_enabled" in all
    @get:JvmName("isInstanceCachingEnabled\$com_weldedor_android_xmediator_core")
    val isInstanceCachingEnabled: Boolean get() = "instance_caching_enabled" in all
    val isInstanceSoftTimeoutEnabled: Boolean get() = "instance_soft_timeout_enabled" in all
    val isLoggerEnabled: Boolean get() = "logger_enabled" in all
    @get:JvmName("isMemoryTelemetryEnabled\$com_weldedor_android_xmediator_core")
    val isMemoryTelemetryEnabled: Boolean get() = "memory_telemetry_enabled" in all
    @get:JvmName("isMemoryTelemetryGcTrackerEnabled\$com_weldedor_android_xmediator_core")
    val isMemoryTelemetryGcTrackerEnabled: Boolean get() = "memory_telemetry_gc_tracker_enabled" in all
    @get:JvmName("isMemoryTelemetryHeartbeatEnabled\$com_weldedor_android_xmediator_core")
    val isMemoryTelemetryHeartbeatEnabled: Boolean get() = "memory_telemetry_heartbeat_enabled" in all
    fun isMetaViaAdMobDebugEnabled(): Boolean = "meta_via_ad_mob_debug_enabled" in all
    fun isNativeAdsForceRefreshOnPresentEnabled(): Boolean = "native_ads_force_refresh_on_present_enabled" in all
    val isNetworkAwareInitGatingEnabled: Boolean get() = "network_aware_init_gating_enabled" in all
    val isNetworkAwareRetryEnabled: Boolean get() = "network_aware_retry_enabled" in all
    @get:JvmName("isPluginAnalyticsEventRoutingEnabled\$com_weldedor_android_xmediator_core")
    val isPluginAnalyticsEventRoutingEnabled: Boolean get() = "plugin_analytics_event_routing_enabled" in all
    fun isPluginAnalyticsServiceEnabled(): Boolean = "plugin_analytics_service_enabled" in all
    fun isPluginInitializerEnabled(): Boolean = "plugin_initializer_enabled" in all
    fun isPluginMmpServiceEnabled(): Boolean = "plugin_mmp_service_enabled" in all
    fun isPurchaseTransactionIdEnabled(): Boolean = "purchase_transaction_id_enabled" in all
    @get:JvmName("getPurchasesNotifyUnconvertedEnabled")
    val isPurchasesNotifyUnconvertedEnabled: Boolean get() = "purchases_notify_unconverted_enabled" in all
    fun isPurchasesNotifyUnconvertedEnabled(): Boolean = isPurchasesNotifyUnconvertedEnabled
    @get:JvmName("isPurchasesSegmentationEnabled\$com_weldedor_android_xmediator_core")
    val isPurchasesSegmentationEnabled: Boolean get() = "purchases_segmentation_enabled" in all
    @get:JvmName("isRequestBodyCompressionEnabled\$com_weldedor_android_xmediator_core")
    val isRequestBodyCompressionEnabled: Boolean get() = "request_body_compression_enabled" in all
    @get:JvmName("isSegmentationSessionStatsEnabled\$com_weldedor_android_xmediator_core")
    val isSegmentationSessionStatsEnabled: Boolean get() = "segmentation_session_stats_enabled" in all
    fun isTimeSinceLastAdViewedEnabled(): Boolean = "time_since_last_ad_viewed_enabled" in all
    @get:JvmName("isTrackCreativeTypeEnabled\$com_weldedor_android_xmediator_core")
    val isTrackCreativeTypeEnabled: Boolean get() = "track_creative_type_enabled" in all
    val isUseSettingsPlacementsEnabled: Boolean get() = "use_settings_placements_enabled" in all
    val isUserContextDataEnabled: Boolean get() = "user_context_data_enabled" in all
    val liveTestingEnabled: Boolean get() = "live_testing_enabled" in all
    val retryTimeSupplierSingleIncrementEnabled: Boolean get() = "retry_time_supplier_single_increment_enabled" in all
    val roundTripLatencyTrackingEnabled: Boolean get() = "round_trip_latency_tracking_enabled" in all
    val sendUserCustomPropertiesToAdapters: Boolean get() = "send_user_custom_properties_to_adapters" in all
    val simplifiedNoReadyCheckOnShow: Boolean get() = "simplified_no_ready_check_on_show" in all
    val softTimeoutFailureUpdatesLatency: Boolean get() = "soft_timeout_failure_updates_latency" in all
    val trackingErrorEnabled: Boolean get() = "tracking_error_enabled" in all
    val useLegacyAdOpportunityTracking: Boolean get() = "use_legacy_ad_opportunity_tracking" in all
    @get:JvmName("getViewabilityObstructionDisabled\$com_weldedor_android_xmediator_core")
    val viewabilityObstructionDisabled: Boolean get() = "viewability_obstruction_disabled" in all
    @get:JvmName("getViewabilityWindowFocusEnabled\$com_weldedor_android_xmediator_core")
    val viewabilityWindowFocusEnabled: Boolean get() = "viewability_window_focus_enabled" in all
    @get:JvmName("getViewabilityTransparencyRestrictiveEnabled\$com_weldedor_android_xmediator_core")
    val viewabilityTransparencyRestrictiveEnabled: Boolean get() = "viewability_transparency_restrictive_enabled" in all
    @get:JvmName("getViewabilityTransparencyDisabled\$com_weldedor_android_xmediator_core")
    val viewabilityTransparencyDisabled: Boolean get() = "viewability_transparency_disabled" in all
    val waterfallExtraTime: Boolean get() = "waterfall_extra_time" in all
}
