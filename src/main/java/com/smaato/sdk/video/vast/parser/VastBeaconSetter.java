/*
 * Writes a String into a VastBeacon builder, setting the id for kind 0 and the URI for any other
 * kind.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;

public final class VastBeaconSetter implements Consumer {
    public final VastBeacon.Builder builder;
    // Selects which builder property receives the value.
    public final int kind;

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // The cast happens before dispatch, so a non-String fails with ClassCastException whatever
        // the kind, while null reaches the setter.
        String str = (String) obj;
        switch (this.kind) {
            case 0:
                this.builder.setId(str);
                return;
            default:
                this.builder.setUri(str);
                return;
        }
    }

    public VastBeaconSetter(VastBeacon.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }
}
