/*
 * Maps a bare kind number to one of thirty argument-free static calls and makes that call only
 * when invoke() runs. Kinds are grouped by owner: 0 to 9 go to IAFBackgroundActivity and its
 * nested types, 10 to 24 to IafStatusReporter, 25 and 26 to BetterAdObserver, and 27 and 28 to
 * IafSequenceIterator. The kind is the object's only state, so two instances with the same kind
 * always make the same call.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;

import kotlin.jvm.functions.Function0;

public final class IafSwitchInvoker implements Function0<Object> {
    // Selects which call invoke() makes.
    public final int classId;

    /**
     * Any int is accepted; values outside 0 to 28 are not rejected but reach the default in
     * invoke().
     */
    public IafSwitchInvoker(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return IAFBackgroundActivity.logFirstCreated();
            case 1:
                return IAFBackgroundActivity.logOnClick();
            case 2:
                return IAFBackgroundActivity.logOnCreate();
            // Kinds 3 to 6 use the nested ActivityGate, 7 uses BackPressCallback, and 8 and 9 use
            // ObserveSequence, all under IAFBackgroundActivity.
            case 3:
                return IAFBackgroundActivity.ActivityGate.logPrepareForLaunch();
            case 4:
                return IAFBackgroundActivity.ActivityGate.logAwaitActivityFinished();
            case 5:
                return IAFBackgroundActivity.ActivityGate.logAwaitReady();
            case 6:
                return IAFBackgroundActivity.ActivityGate.logSequenceFinished();
            case 7:
                return IAFBackgroundActivity.BackPressCallback.backPressedMessage();
            case 8:
                return IAFBackgroundActivity.ObserveSequence.observeStartedMessage();
            case 9:
                return IAFBackgroundActivity.ObserveSequence.observeFinishedMessage();
            // From here to kind 24, each kind calls a different IafStatusReporter method, so
            // callers must use this numbering exactly to get the intended message.
            case 10:
                return IafStatusReporter.launchRequestedMessage();
            case 11:
                return IafStatusReporter.launchStartedMessage();
            case 12:
                return IafStatusReporter.launchSkippedMessage();
            case 13:
                return IafStatusReporter.activityMissingMessage();
            case 14:
                return IafStatusReporter.activityStartedMessage();
            case 15:
                return IafStatusReporter.activityFinishedMessage();
            case 16:
                return IafStatusReporter.sequenceStartedMessage();
            case 17:
                return IafStatusReporter.sequenceFinishedMessage();
            case 18:
                return IafStatusReporter.adShownMessage();
            case 19:
                return IafStatusReporter.adClosedMessage();
            case 20:
                return IafStatusReporter.adClickedMessage();
            case 21:
                return IafStatusReporter.adFailedMessage();
            case 22:
                return IafStatusReporter.nextAdMessage();
            case 23:
                return IafStatusReporter.timeoutMessage();
            case 24:
                return IafStatusReporter.cancelledMessage();
            case 25:
                return BetterAdObserver.logStarted();
            case 26:
                return BetterAdObserver.logStopped();
            case 27:
                return IafSequenceIterator.emptySequenceFoundMessage();
            case 28:
                return IafSequenceIterator.emptySequenceMessage();
            // Kind 29, and any negative or larger value, returns CMPProviderService's
            // form-dismissed message, the only call here that reaches outside this package.
            default:
                return CMPProviderService.formDismissedMessage();
        }
    }
}
