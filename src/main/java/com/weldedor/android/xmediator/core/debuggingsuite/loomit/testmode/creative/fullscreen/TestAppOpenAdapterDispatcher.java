/*
 * Exposes three builder functions of TestAppOpenAdapter as a no-argument callable, binding one
 * adapter and a kind at construction so that each invoke returns the result of the matching
 * builder: kind 0 the app label, kind 1 the SDK version and every other kind the version info.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen;

public final class TestAppOpenAdapterDispatcher implements kotlin.jvm.functions.Function0 {
    public final int switchField;
    public final com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestAppOpenAdapter adapter;

    public TestAppOpenAdapterDispatcher(com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestAppOpenAdapter testAppOpenAdapter, int i) {
        this.switchField = i;
        this.adapter = testAppOpenAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        switch (this.switchField) {
            case 0:
                // Nothing is cached here; each invoke calls the chosen builder anew with the same
                // adapter.
                return com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestAppOpenAdapter.buildAppLabel(this.adapter);
            case 1:
                return com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestAppOpenAdapter.buildSdkVersion(this.adapter);
            default:
                return com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestAppOpenAdapter.buildVersionInfo(this.adapter);
        }
    }
}
