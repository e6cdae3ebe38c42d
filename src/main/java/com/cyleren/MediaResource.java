package com.cyleren;

import android.text.TextUtils;

/** A named setting of the video test's media; a subclass adds its own condition to isValid. */
public abstract class MediaResource {
    public final String name;

    public MediaResource(String name) {
        this.name = name;
    }

    /** A setting without a name is never valid. */
    public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }
}
