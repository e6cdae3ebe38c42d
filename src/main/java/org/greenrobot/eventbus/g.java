package org.greenrobot.eventbus;

import com.garlano.coreprovider.ads.banners.BannerController2;
import com.garlano.coreprovider.ads.banners.BannerListener2;
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata;
import com.garlano.coreprovider.ads.domain.PaidAdValue;

/**
 * Holder whose kind picks its role: kind 7 listens to the regular network banner of a
 * BannerController2 (b_3); kind 8 holds the native ad set (an ic) that AdManager hands to the
 * native ad views.
 */
public final class g implements BannerListener2 {
    public final Object b_3;
    public final int a;

    public g(Object b_3, int kind) {
        this.b_3 = b_3;
        this.a = kind;
    }

    /** Kind 7: the loaded banner is put in the controller's container on its handler. */
    @Override
    public void onLoaded() {
        BannerController2 controller = (BannerController2) b_3;
        io.perfmark.c.z(controller.adSize);
        controller.handler.post(controller::attachBanner);
    }

    /** Kind 7: a failed load clears the loading flag, so a later show may load a fresh adapter. */
    @Override
    public void onLoadFailed(int status, boolean shouldRetry) {
        BannerController2 controller = (BannerController2) b_3;
        synchronized (controller) {
            controller.currentAdLoading = false;
        }
    }

    @Override
    public void onLoad(PaidAdValue value) {
        io.perfmark.c.A(((BannerController2) b_3).adSize, value);
    }

    @Override
    public void onEvent(int eventType, AdRequestLoadMetadata metadata) {
        io.perfmark.c.w(eventType, ((BannerController2) b_3).adSize, metadata);
    }

    @Override
    public void onAdClicked() {
        io.perfmark.c.v();
    }

    @Override
    public void onAdImpression() {
        io.perfmark.c.x(((BannerController2) b_3).adSize);
    }
}
