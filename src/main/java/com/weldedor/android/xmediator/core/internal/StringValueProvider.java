package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * The captured string goes to the formatter chosen by kind. The message is built only on invoke
 * and rebuilt on every call. Kinds 15 to 19 feed consent strings to DefaultConsentReader, and
 * kinds 23 to 27 feed config values to ConfigProvider.
 */
public final class StringValueProvider implements Function0 {
    public final int kind;
    public final String value;

    public StringValueProvider(String str, int kind) {
        this.kind = kind;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0-3, 12-19 and 21-27 can't compile, and no built caller creates them:
            // DeviceIdentifier, NetworkProbe, IdentityCompanion, LocaleReader, PreferenceJsonStore,
            // DefaultConsentReader, FillerConfig and ConfigProvider declare no such messages (in no
            // file, or under other names), and AdRepositoryFillerServiceDefault's
            // describeLoadSuccess is a private instance function.
            // case 0:
            //     return DeviceIdentifier.deviceIdMessage(this.value);
            // case 1:
            //     return NetworkProbe.probeMessage(this.value);
            // case 2:
            //     return IdentityCompanion.identityMessage(this.value);
            // case 3:
            //     return IdentityCompanion.identityResetMessage(this.value);
            case 4:
                return CreativeDetector.passThrough(this.value);
            // Kind 5 can't compile either: FullscreenAdNotifier is held, and no built caller
            // creates it.
            // case 5:
            //     return FullscreenAdNotifier.showLog(this.value);
            case 6:
                return PurchaseStatsRepository.Companion.getSessionReportMessage(this.value);
            case 7:
                return DefaultWaterfallCache.Companion.deserializeErrorMessage(this.value);
            case 8:
                return DefaultWaterfallCache.Companion.alreadySavedMessage(this.value);
            case 9:
                return DefaultWaterfallCache.Companion.serializedWaterfallMessage(this.value);
            case 10:
                return DefaultWaterfallCache.Companion.savePlacementMessage(this.value);
            case 11:
                return MediationInitializer.Companion.reinitFailureMessage(this.value);
            // case 12:
            //     return LocaleReader.localeMessage(this.value);
            // case 13:
            //     return AdRepositoryFillerServiceDefault.describeLoadSuccess(this.value);
            // case 14:
            //     return PreferenceJsonStore.readFailureMessage(this.value);
            // case 15:
            //     return DefaultConsentReader.logUsPrivacyString(this.value);
            // case 16:
            //     return DefaultConsentReader.logGppString(this.value);
            // case 17:
            //     return DefaultConsentReader.logGppSectionId(this.value);
            // case 18:
            //     return DefaultConsentReader.logTcString(this.value);
            // case 19:
            //     return DefaultConsentReader.logAcString(this.value);
            case 20:
                return HostPingService.pingMessage(this.value);
            // case 21:
            //     return FillerConfig.fillerMessage(this.value);
            // case 22:
            //     return FillerConfig.fillerSkippedMessage(this.value);
            // case 23:
            //     return ConfigProvider.configMessage(this.value);
            // case 24:
            //     return ConfigProvider.configCachedMessage(this.value);
            // case 25:
            //     return ConfigProvider.configFetchedMessage(this.value);
            // case 26:
            //     return ConfigProvider.configFailedMessage(this.value);
            // case 27:
            //     return ConfigProvider.configExpiredMessage(this.value);
            case 28:
                return CappingRuleMapper.unknownTargetAdTypeMessage(this.value);
            // Kind 29 and every unlisted kind use the unknown-operator message, so a wrong kind
            // produces the wrong text rather than an error.
            default:
                return CappingRuleMapper.unknownOperatorMessage(this.value);
        }
    }
}
