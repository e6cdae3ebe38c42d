package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 class serves many deferred suppliers. index fixes which one runs, and the work
 * happens only on invoke.
 */
public final class LazyProviderDispatcher implements Function0 {

    public final int index;

    public LazyProviderDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Cases are positional: inserting or reordering them changes what every existing caller
        // with that index gets. Indexes of 29 and up, and negatives, all fall to the
        // registered-callback message.
        return switch (this.index) {
            case 0 -> CoroutineContextProvider.createDefaultDispatcher();
            case 1 -> CoroutineContextProvider.createMainDispatcher();
            // Kinds 2-15 and 22-26 can't compile, and no built caller creates them:
            // ExpirationService's and RemoteConfigRepository's message functions are private,
            // StatusMessages and TrackingMessages are in no file, BannerImpressionTracker (their
            // one creator, 13-15) is held, and SettingsInitializer declares no such messages.
            // case 2 -> ExpirationService.observationMissingMessage();
            // case 3 -> ExpirationService.skipCallbackMessage();
            // case 4 -> StatusMessages.startedMessage();
            // case 5 -> StatusMessages.skippedMessage();
            // case 6 -> StatusMessages.completedMessage();
            // case 7 -> StatusMessages.failedMessage();
            // case 8 -> StatusMessages.pendingMessage();
            // case 9 -> StatusMessages.cancelledMessage();
            // case 10 -> TrackingMessages.trackingStartedMessage();
            // case 11 -> TrackingMessages.trackingStoppedMessage();
            // case 12 -> TrackingMessages.trackingSkippedMessage();
            // case 13 -> BannerImpressionTracker.missingImpressionMessage();
            // case 14 -> BannerImpressionTracker.networkImpressionMessage();
            // case 15 -> BannerImpressionTracker.startTrackingMessage();
            case 16 -> CappingRuleMapper.targetHasNoAdTypesOrSpacesMessage();
            case 17 -> CappingRuleMapper.targetHasNoValidElementsMessage();
            case 18 -> CappingRuleMapper.allAdTypesInvalidMessage();
            case 19 -> CappingRuleMapper.noValidFieldsMessage();
            case 20 -> CappingRuleMapper.cappingDisabledMessage();
            case 21 -> CappingRuleMapper.unknownConditionTypeMessage();
            // The only case that passes an argument. The "circuit_breaker" key is fixed here, not
            // supplied by the caller.
            // case 22 -> RemoteConfigRepository.logRetrieveError("circuit_breaker");
            // case 23 -> RemoteConfigRepository.logSaveError();
            // case 24 -> SettingsInitializer.alreadyFetchedMessage();
            // case 25 -> SettingsInitializer.fetchedSuccessMessage();
            // case 26 -> SettingsInitializer.savingSegmentationMessage();
            case 27 -> AndroidConnectivitySource.alreadyInitializedMessage();
            case 28 -> AndroidConnectivitySource.connectivityManagerNullMessage();
            default -> AndroidConnectivitySource.registeredCallbackMessage();
        };
    }
}
