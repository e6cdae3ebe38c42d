/*
 * Wraps a source object and returns the bytes CoherenceBridge.getCommonAttributes gives for that
 * source's field b, passing 0 for both remaining arguments.
 */
package com.unity3d.coherence;

import com.tappx.internal.pg;

public final class b {
    public final a a;

    public b(a source) {
        this.a = source;
    }

    public final byte[] a(pg argument) {
        return CoherenceBridge.getCommonAttributes(this.a.b, 0, 0);
    }
}
