/*
 * Defers a load or destroy message call on a test native adapter until invoke runs, and returns
 * whatever that static method produces.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline;

public final class TestNativeAdapterSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only selector 0 selects the load message; any other value selects the destroy message.
        switch (this.selector) {
            case 0:
                return TestNativeAdapter.loadMessage(this.adapter);
            default:
                return TestNativeAdapter.destroyMessage(this.adapter);
        }
    }

    public /* synthetic */ TestNativeAdapterSupplier(TestNativeAdapter testNativeAdapter, int selector) {
        this.selector = selector;
        this.adapter = testNativeAdapter;
    }

    public final /* synthetic */ TestNativeAdapter adapter;
    public final /* synthetic */ int selector;
}
