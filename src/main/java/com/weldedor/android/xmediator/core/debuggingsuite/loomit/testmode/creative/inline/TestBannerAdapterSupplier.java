/*
 * Defers one of three message-building calls on a test banner adapter until invoke runs, and
 * returns that call's result; the selector chosen at construction picks the call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline;

public final class TestBannerAdapterSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selectors 0 and 1 map to the load and show messages; every other value, including a
        // negative one, yields the destroy message.
        switch (this.selector) {
            case 0:
                return TestBannerAdapter.loadMessage(this.adapter);
            case 1:
                return TestBannerAdapter.showMessage(this.adapter);
            default:
                return TestBannerAdapter.destroyMessage(this.adapter);
        }
    }

    public /* synthetic */ TestBannerAdapterSupplier(TestBannerAdapter testBannerAdapter, int selector) {
        this.selector = selector;
        this.adapter = testBannerAdapter;
    }

    public final /* synthetic */ TestBannerAdapter adapter;
    public final /* synthetic */ int selector;
}
