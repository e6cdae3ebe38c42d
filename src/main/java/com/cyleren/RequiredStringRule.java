/*
 * Validation rule that passes only when the base MediaResource check passes and the value is
 * neither null nor empty.
 */
package com.cyleren;

import android.text.TextUtils;

public final class RequiredStringRule extends MediaResource {
    public final String value;

    public RequiredStringRule(String name, String value) {
        super(name);
        this.value = value;
    }

    @Override
    public final boolean isValid() {
        return super.isValid() && !TextUtils.isEmpty(value);
    }
}
