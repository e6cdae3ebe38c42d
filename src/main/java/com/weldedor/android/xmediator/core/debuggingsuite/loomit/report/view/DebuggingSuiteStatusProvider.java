package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view;

/**
 * Each instance yields one value chosen by its index and holds no other state, so two instances
 * with the same index behave the same. Nothing is built until invoke() runs, which keeps the cost
 * of a message off paths where it is never asked for.
 */
public final class DebuggingSuiteStatusProvider implements kotlin.jvm.functions.Function0 {
    public final int switchField;

    public DebuggingSuiteStatusProvider(int i) {
        this.switchField = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        // The literal cases return the same interned string on every call.
        switch (this.switchField) {
            // Kinds 2, 4-9, 12-28 and the triggering default can't compile, and no built caller
            // creates them: the describe functions they call (and IafAdPromiseFactory's
            // isForceRequireTargetValueEnabled) are declared in no built file, and
            // MetaViaAdMobNetworkStatusProvider's isMetaViaAdMobDebugEnabled is a private
            // constructor property. Kind 11 takes the default's place.
            case 0:
                return "loading initializationStatus";
            case 1:
                return "loading viewmodel mediators";
            // case 2:
            //     return TestAppOpenAdapter.describeLoading();
            case 3:
                return "Menu - Stopped In-App Test";
            // case 4:
            //     return ((DebuggingSuiteActivity.Companion) null).describeInitialized();
            // case 5:
            //     return X3MToolbar.Button.describeReportCreation();
            // case 6:
            //     return ((CMPVendorsActivity.Companion) null).describeCode();
            // case 7:
            //     return DebuggingSuiteRepositoryDefault.describeResultNotSet();
            // case 8:
            //     return DebuggingSuiteRepositoryDefault.describeEmittingSettings();
            // case 9:
            //     return DebuggingSuiteRepositoryDefault.describeEmittingInitializing();
            case 10:
                return "Debugging suite initialized";
            case 11:
            default:
                return "Debugging suite opened flag persisted";
            // case 12:
            //     return OneShakeDetector.describeStart();
            // case 13:
            //     return OneShakeDetector.describeStop();
            // case 14:
            //     // Cases 14 and 26 return the result of a check, not a descriptive message. Callers
            //     // must not assume every index produces a String.
            //     return MetaViaAdMobNetworkStatusProvider.isMetaViaAdMobDebugEnabled();
            // case 15:
            //     return TestingTool.GoogleTestingTool.describeSideLoading();
            // case 16:
            //     return TestingTool.GoogleTestingTool.describeInspectorClosed();
            // case 17:
            //     return ((TestingToolsActivity.Companion) null).describeCreated();
            // case 18:
            //     return ((com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity.Companion) null)
            //             .describeReport();
            // case 19:
            //     return DIComponent.describeRequested();
            // case 20:
            //     return ExtraTimeController.describeNoLoadersLeft();
            // case 21:
            //     return ExtraTimeController.describeNoBidLoader();
            // case 22:
            //     return ExtraTimeController.describeSkippingExtraWait();
            // case 23:
            //     return ExtraTimeWaitJob.describeFinished();
            // case 24:
            //     return AdCallbackDispatcher.describeDispatching();
            // case 25:
            //     return AdCallbackDispatcher.describeDispatchError();
            // case 26:
            //     return IafAdPromiseFactory.isForceRequireTargetValueEnabled();
            // case 27:
            //     return ImpressionTracker.describePaused();
            // case 28:
            //     return ImpressionTracker.describeResumed();
            // default:
            //     return ImpressionTracker.describeTriggering();
        }
    }
}
