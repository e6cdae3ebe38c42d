/*
 * Adapts a ToggleCallback to a held q0 instance. Each toggle's checked value is passed unchanged
 * to that object's i method. The kind 0 branch and every other kind make that same call, so kind
 * does not change what is forwarded.
 */
package com.tordato.countryradios.base.customviews.commontoolbars;

import com.tordato.countryradios.base.customviews.ToggleCallback;
import com.google.crypto.tink.internal.q0;

public final class ToggleForwarder implements ToggleCallback {
    public final int kind;
    public final q0 sendOpts;

    public ToggleForwarder(int kind, q0 store) {
        this.kind = kind;
        this.sendOpts = store;
    }

    @Override
    public final void onToggle(boolean checked) {
        q0 store = this.sendOpts;
        switch (this.kind) {

            case 0:
                store.i(checked);
                return;
            default:
                store.i(checked);
                return;
        }
    }
}
