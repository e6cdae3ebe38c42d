/*
 * Applies a nested element's ParseResult to a Wrapper builder through one of four WrapperParser
 * helpers, each of which also gets the shared error list. The selector here is the field named
 * value rather than kind.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public final class WrapperResultConsumer implements NonNullConsumer {
    public final Wrapper.Builder builder;
    public final List list;
    // Selects which WrapperParser handler receives the result.
    public final int value;

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public final void accept(Object obj) {
        ParseResult result = (ParseResult) obj;
        // value 0 applies the ad system, 1 the viewable impression, 2 the extensions, and 3 or any
        // other number the tracking events. The accepted object must be a ParseResult, or the cast
        // above throws.
        switch (this.value) {
            case 0:
                WrapperParser.applyAdSystem(this.builder, this.list, result);
                return;
            case 1:
                WrapperParser.applyViewableImpression(this.builder, this.list, result);
                return;
            case 2:
                WrapperParser.applyExtensions(this.builder, this.list, result);
                return;
            default:
                WrapperParser.applyTrackingEvents(this.builder, this.list, result);
                return;
        }
    }

    public WrapperResultConsumer(Wrapper.Builder builder, List list, int value) {
        this.value = value;
        this.builder = builder;
        this.list = list;
    }
}
