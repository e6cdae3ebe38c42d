/*
 * Builds, when invoked, a banner event log line made of the adapter's logPrefix followed by a
 * fixed suffix chosen by type. The switch only assigns the builder and the two strings; one shared
 * call after it assembles the result. Adding an event therefore means adding a case that sets
 * suffix.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import ads_mobile_sdk.i;

import kotlin.jvm.functions.Function0;

/* Builds Tappx banner event log messages lazily; type selects the event. */
public final class TappxBannerLogMessage implements Function0 {
    /**
     * logPrefix is read at invoke time, so a prefix changed after construction shows up in the
     * message.
     */
    public final TappxBannerAdapter adapter;
    /**
     * 0 is load, 1 destroy, 2 expanded, 3 onLoad and 4 clicked.
     */
    public final int type;

    public TappxBannerLogMessage(TappxBannerAdapter tappxBannerAdapter, int i) {
        this.type = i;
        this.adapter = tappxBannerAdapter;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb;
        String str;
        String suffix;
        switch (this.type) {
            case 0:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": load";
                break;
            case 1:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onDestroy";
                break;
            case 2:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onBannerExpanded";
                break;
            case 3:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onLoad";
                break;
            case 4:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onClicked";
                break;
            // Any type other than 0 to 4, negatives included, yields the collapse suffix.
            default:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onBannerCollapsed";
                break;
        }
        return i.n(sb, str, suffix);
    }
}
