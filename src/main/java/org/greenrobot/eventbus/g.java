package org.greenrobot.eventbus;

/**
 * Holder whose kind picks its role: kind 8 holds the native ad set (an ic) that AdManager hands to
 * the native ad views.
 */
public final class g {
    public final Object b_3;
    public final int a;

    public g(Object b_3, int kind) {
        this.b_3 = b_3;
        this.a = kind;
    }
}
