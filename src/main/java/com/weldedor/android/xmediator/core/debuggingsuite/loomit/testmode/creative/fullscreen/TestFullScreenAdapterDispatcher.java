/*
 * Exposes four builder functions of TestFullScreenAdapter as a no-argument callable: each instance
 * binds one adapter and a kind, and invoke returns whatever the matching static builder yields for
 * that adapter. Kinds 0, 1 and 2 select the app label, SDK version and countdown builders, and
 * every other kind selects the version info builder.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen;

public final class TestFullScreenAdapterDispatcher implements kotlin.jvm.functions.Function0 {
    public final int switchField;
    public final com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullScreenAdapter adapter;

    public TestFullScreenAdapterDispatcher(com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullScreenAdapter testFullScreenAdapter, int i) {
        this.switchField = i;
        this.adapter = testFullScreenAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        switch (this.switchField) {
            case 0:
                return com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullScreenAdapter.buildAppLabel(this.adapter);
            case 1:
                return com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullScreenAdapter.buildSdkVersion(this.adapter);
            case 2:
                // No result is kept between calls, so a countdown read through this callable comes
                // from a fresh buildCountDown call each time.
                return com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullScreenAdapter.buildCountDown(this.adapter);
            default:
                return com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullScreenAdapter.buildVersionInfo(this.adapter);
        }
    }
}
