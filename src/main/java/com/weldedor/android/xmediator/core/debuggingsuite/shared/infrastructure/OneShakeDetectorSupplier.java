/*
 * Builds a started or stopped message for a shake detector only when invoke is called, and returns
 * it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure;

public final class OneShakeDetectorSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 gives the started message; every other value gives the stopped message.
        switch (this.selector) {
            case 0:
                return OneShakeDetector.startedMessage(this.detector);
            default:
                return OneShakeDetector.stoppedMessage(this.detector);
        }
    }

    public /* synthetic */ OneShakeDetectorSupplier(OneShakeDetector oneShakeDetector, int selector) {
        this.selector = selector;
        this.detector = oneShakeDetector;
    }

    public final /* synthetic */ OneShakeDetector detector;
    public final /* synthetic */ int selector;
}
