/*
 * Writes one accepted value into a Wrapper builder, with kind choosing among seven properties.
 * These are the ad verifications, three Boolean flags, the creatives and the VAST ad tag URI, with
 * the blocked ad categories as the fallback for any other kind.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public final class WrapperSetter implements Consumer<Object> {
    public final Wrapper.Builder builder;
    // Selects which builder property receives the value.
    public final int kind;

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // Each cast matches its setter: for example, kind 1 with Boolean.TRUE calls
        // setFollowAdditionalWrappers(Boolean.TRUE), while a String under kind 1 throws
        // ClassCastException. A null passes any of these casts.
        switch (this.kind) {
            case 0:
                this.builder.setAdVerifications((List) obj);
                return;
            case 1:
                this.builder.setFollowAdditionalWrappers((Boolean) obj);
                return;
            case 2:
                this.builder.setAllowMultipleAds((Boolean) obj);
                return;
            case 3:
                this.builder.setFallbackOnNoAd((Boolean) obj);
                return;
            case 4:
                this.builder.setCreatives((List) obj);
                return;
            case 5:
                this.builder.setVastAdTagUri((String) obj);
                return;
            default:
                this.builder.setBlockedAdCategories((String) obj);
                return;
        }
    }

    public WrapperSetter(Wrapper.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }
}
