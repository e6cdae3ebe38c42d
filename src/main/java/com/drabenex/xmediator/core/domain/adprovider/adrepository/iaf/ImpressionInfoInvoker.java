/*
 * Carries one adapter impression info and hands it to a single static builder when invoke() runs.
 * Kind 0 uses IafStatusReporter's impression message, and any other kind uses
 * FullscreenAdNotifier's impression log. The info object is held by reference and read only at
 * call time.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.weldedor.android.xmediator.core.internal.FullscreenAdNotifier;

import kotlin.jvm.functions.Function0;

public final class ImpressionInfoInvoker implements Function0<Object> {
    // Selects which call invoke() makes.
    public final int classId;
    public final AdapterImpressionInfo info;

    public ImpressionInfoInvoker(AdapterImpressionInfo adapterImpressionInfo, int i) {
        this.classId = i;
        this.info = adapterImpressionInfo;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return IafStatusReporter.impressionMessage(this.info);
            default:
                return FullscreenAdNotifier.impressionLog(this.info);
        }
    }
}
