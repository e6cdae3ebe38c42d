/*
 * Writes a String into a UniversalAdId builder: kind 0 sets the id registry, 1 sets the id value,
 * and any other kind sets the plain value.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.UniversalAdId;

public final class UniversalAdIdSetter implements Consumer {
    public final UniversalAdId.Builder builder;
    // Selects which builder property receives the value.
    public final int kind;

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // Casting before the switch means every kind rejects a non-String argument with
        // ClassCastException, while null still reaches the chosen setter.
        String str = (String) obj;
        switch (this.kind) {
            case 0:
                this.builder.setIdRegistry(str);
                return;
            case 1:
                this.builder.setIdValue(str);
                return;
            default:
                this.builder.setValue(str);
                return;
        }
    }

    public UniversalAdIdSetter(UniversalAdId.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }
}
