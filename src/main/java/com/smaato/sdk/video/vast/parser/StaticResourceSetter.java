/*
 * Writes one accepted value into a StaticResource builder, with kind choosing the property: 0 sets
 * the creative type, and anything else sets the URI.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.StaticResource;

public final class StaticResourceSetter implements Consumer<Object> {
    public final StaticResource.Builder builder;
    // Selects which builder property receives the value.
    public final int kind;

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // Each branch casts to the type its setter needs, so a String under kind 0 throws
        // ClassCastException. A null passes either cast.
        switch (this.kind) {
            case 0:
                this.builder.setCreativeType((StaticResource.CreativeType) obj);
                return;
            default:
                this.builder.setUri((String) obj);
                return;
        }
    }

    public StaticResourceSetter(StaticResource.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }
}
