/*
 * Serves as one shared one-argument Kotlin function for seven unrelated callbacks. The selector
 * picks the body, and the two stored Objects and the invoke argument are cast to whatever types
 * that body needs. Cases 0 to 4 delegate to AppInfoProvider, AppSetIdProvider, VastFullscreenAd
 * and EventTelemetryTracker and return their results. The last two cases act inline, ignore the
 * invoke argument and return Unit.
 */
package io.cloudx.sdk.internal.appinfo;

import android.content.Context;

import io.cloudx.sdk.internal.appsetid.AppSetIdProvider;
import io.cloudx.sdk.internal.renderer.RendererTelemetry;
import io.cloudx.sdk.internal.renderer.vast.VastFullscreenAd;
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker;
import io.cloudx.sdk.internal.telemetry.TelemetryAuctionContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.d0;
import kotlinx.coroutines.j0;
import kotlinx.coroutines.sync.b;
import kotlinx.coroutines.sync.f;

import org.json.JSONObject;

public final class AppInfoCallback implements Function1 {

    // Picks which lambda body invoke() runs.
    public final int selector;
    /**
     * Its runtime type depends on the selector; if it does not match the cast in that case, invoke
     * throws ClassCastException.
     */
    public final Object receiver;

    public final Object argument;

    public AppInfoCallback(int i, Object receiver, Object argument) {
        this.selector = i;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                return AppInfoProvider.b((AppInfoProvider) this.receiver, (j0) this.argument, (Throwable) obj);
            case 1:
                return AppSetIdProvider.a((AppSetIdProvider) this.receiver, (j0) this.argument, (Throwable) obj);
            case 2:
                return VastFullscreenAd.h((Context) this.receiver, (RendererTelemetry) this.argument, (d0) obj);
            case 3:
                // Here the argument field supplies the String and the receiver supplies the first
                // JSONObject, the reverse of case 4, where the receiver goes first.
                return EventTelemetryTracker.putAdRevenue((String) this.argument, (JSONObject) this.receiver, (JSONObject) obj);
            case 4:
                return EventTelemetryTracker.putBidRequestFields((TelemetryAuctionContext) this.receiver, (String) this.argument, (JSONObject) obj);
            case 5:
                kotlinx.coroutines.android.a dispatcher = (kotlinx.coroutines.android.a) this.receiver;
                io.bidmachine.media3.ui.k runnable = (io.bidmachine.media3.ui.k) this.argument;
                // Removes the stored argument from the receiver's c field through removeCallbacks.
                dispatcher.c.removeCallbacks(runnable);
                return Unit.INSTANCE;
            default:
                f mutex = (f) this.receiver;
                b holder = (b) this.argument;
                // Calls unlock on the receiver with the argument's b field; selector 6 and any
                // value outside 0 to 5 land in this branch.
                mutex.unlock(holder.b);
                return Unit.INSTANCE;
        }
    }
}
