/*
 * Builds log text on demand. Each supplier holds a number chosen at construction, and each invoke
 * maps that number to one message, taken either from a static helper on another class or from a
 * fixed string. Nothing is cached, so a helper runs again on every invoke and reflects state at
 * that moment.
 */
package com.weldedor.android.xmediator.core.internal;

import com.renlarix.sdk.RenlaRix;

// Produces the value selected by id when invoked.
public final class IndexedSupplier implements kotlin.jvm.functions.Function0 {
    public final int id;

    public IndexedSupplier(int i9) {
        this.id = i9;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 28 have their own cases; every other id, negative or larger, falls to the
        // default message.
        switch (this.id) {
            case 0:
                return XMediatorSdkInitializer.initMessage();
            case 1:
                return PingHost1dot1dot1dot1.pingMessage();
            case 2:
                return PingHost1dot1dot1dot1Functional.pingMessage();
            case 3:
                return PluginRegistryProvider.registryMessage();
            case 4:
                return AppLifecycleTracker.foregroundMessage();
            case 5:
                return AppLifecycleTracker.backgroundMessage();
            case 6:
                return ActivityAdManager.activityMessage();
            case 7:
                return AdapterRequestMapper.mappedMessage();
            case 8:
                return AdapterRequestMapper.unmappedMessage();
            case 9:
                return AdFillManager.fillMessage();
            case 10:
                return EmptyPluginRegistry.noMmpMessage();
            case 11:
                return EmptyPluginRegistry.noAnalyticsMessage();
            case 12:
                return AppInformationCollector.collectingMessage();
            case 13:
                return AppInformationCollector.collectedMessage();
            case 14:
                return AppInformationCollector.appInfoMessage();
            case 15:
                return AppInformationCollector.deviceInfoMessage();
            case 16:
                return AppInformationCollector.installerMessage();
            case 17:
                return AppInformationCollector.versionMessage();
            case 18:
                return AppInformationCollector.failureMessage();
            case 19:
                return SegmentationScope.startMessage();
            case 20:
                return SegmentationScope.endMessage();
            case 21:
                return BlacklistManager.blacklistMessage();
            case 22:
                return AdRepositoryInitializer.initializedMessage();
            case 23:
                return AdRepositoryInitializer.disabledMessage();
            case 24:
                return AdRepositoryInitializer.Messages.skippedMessage();
            // The preferences are read when invoke runs, not when the supplier is built, so the
            // log shows the value current at log time.
            case 25:
                return "Privacy preferences updated: " + RenlaRix.Companion.getPrivacyPreferences();
            case 26:
                return "Banner adapter onDestroy() called";
            case 27:
                return "Banner adapter load() failed: MISSING_ACTIVITY";
            case 28:
                return "Banner adapter onAdExpanded() received";
            // For example, ids 29 and -1 both give this text, while id 28 gives the onAdExpanded
            // text.
            default:
                return "Banner adapter onAdLoaded() failed: MISSING_ECPM";
        }
    }
}
