/*
 * Writes a String into a Verification builder: kind 0 sets the vendor, and any other kind sets the
 * verification parameters.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Verification;

public final class VerificationSetter implements Consumer {
    public final Verification.Builder builder;
    // Selects which builder property receives the value.
    public final int kind;

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // The cast before the switch makes a non-String fail with ClassCastException for both
        // kinds, while null is passed through to the setter.
        String str = (String) obj;
        switch (this.kind) {
            case 0:
                this.builder.setVendor(str);
                return;
            default:
                this.builder.setVerificationParameters(str);
                return;
        }
    }

    public VerificationSetter(Verification.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }
}
