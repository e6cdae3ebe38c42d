/*
 * Binds an adapter and one of its header items into a no-argument Kotlin function, so a view can
 * hold it and later run one of five static adapter operations on that header. The selector passed
 * to the constructor decides which one, and both references are kept for the callback's life.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.adrepository.view.adapter;

import kotlin.jvm.functions.Function0;

public final class AdRepositoryHeaderCallback implements Function0 {

    // Which call invoke() makes.
    public final int selector;

    public final AdRepositoryInspectorAdapter adapter;

    public final AdRepositoryInspectorAdapter.AdapterItem.Header header;

    public AdRepositoryHeaderCallback(AdRepositoryInspectorAdapter adRepositoryInspectorAdapter, AdRepositoryInspectorAdapter.AdapterItem.Header header, int selector) { 
        this.selector = selector;
        this.adapter = adRepositoryInspectorAdapter;
        this.header = header;

        }

    @Override
    public Object invoke() {
        Object result;
        // Values 0 to 3 map to the first four operations; 4 and every value outside 0 to 3 fall
        // through to removeHeader.
        switch (this.selector) {
            case 0:
                result = AdRepositoryInspectorAdapter.expandHeader(this.adapter, this.header);
                break;
            case 1:
                result = AdRepositoryInspectorAdapter.collapseHeader(this.adapter, this.header);
                break;
            case 2:
                result = AdRepositoryInspectorAdapter.refreshHeader(this.adapter, this.header);
                break;
            case 3:
                result = AdRepositoryInspectorAdapter.selectHeader(this.adapter, this.header);
                break;
            default:
                result = AdRepositoryInspectorAdapter.removeHeader(this.adapter, this.header);
                break;
        }
        return result;
    }
}
