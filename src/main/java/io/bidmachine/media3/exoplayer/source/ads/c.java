/*
 * Runnable holding three untyped arguments and a kind that selects the target. Kind 0 casts them
 * to an AdPrepareListener, MediaPeriodId and IOException for AdPrepareListener.b. Any other kind
 * casts them to a ServerSideAdInsertionMediaSource, b1 and Timeline for
 * ServerSideAdInsertionMediaSource.a. The casts happen only in run, so mismatched arguments fail
 * when the task runs, not when it is built.
 */
package io.bidmachine.media3.exoplayer.source.ads;

import com.google.common.collect.b1;

import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.exoplayer.source.MediaSource;

import java.io.IOException;

public final class c implements Runnable {
    public final int a;

    public final Object b;

    public final Object c;

    public final Object d;

    public c(Object first, Object second, Object third, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                AdsMediaSource.AdPrepareListener.b((AdsMediaSource.AdPrepareListener) this.b, (MediaSource.MediaPeriodId) this.c, (IOException) this.d);
                break;
            default:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.b, (b1) this.c, (Timeline) this.d);
                break;
        }
    }
}
