package com.ad4game.admobadapter;

/**
 * A merged task class the app names in the ad4game adapter's package; the kind picks the task.
 * Kind 4 is kept by MiniPlayerPresenter as adsAdapter, which no code in the tree reads or posts.
 */
public final class a {
    public final Object target;
    public final int kind;

    public a(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
