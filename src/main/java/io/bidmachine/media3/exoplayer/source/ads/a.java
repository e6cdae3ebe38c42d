/*
 * Runnable that passes its stored AdsMediaSource and ComponentListener to one of two static
 * AdsMediaSource methods, chosen by kind: 0 calls c and any other value calls b. Both references
 * are fixed at construction and used on whichever thread runs the task.
 */
package io.bidmachine.media3.exoplayer.source.ads;

public final class a implements Runnable {
    public final int a;

    public final AdsMediaSource b;

    public final AdsMediaSource.ComponentListener c;

    public a(AdsMediaSource adsMediaSource, AdsMediaSource.ComponentListener componentListener, int kind) {
        this.a = kind;
        this.b = adsMediaSource;
        this.c = componentListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                AdsMediaSource.c(this.b, this.c);
                break;
            default:
                AdsMediaSource.b(this.b, this.c);
                break;
        }
    }
}
