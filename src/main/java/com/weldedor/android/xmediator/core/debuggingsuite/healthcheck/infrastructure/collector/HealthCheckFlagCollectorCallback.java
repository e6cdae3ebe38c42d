/*
 * One Kotlin Function1 with two constructors: the first stores an SDK for the two health-check
 * selectors, the second stores an Hd with selector 2 and makes invoke() pass the flag, that object
 * and an argument cast to InMobiNative to Hd.a.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hd;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;

import kotlin.jvm.functions.Function1;

public final class HealthCheckFlagCollectorCallback implements Function1 {

    public final boolean flag;

    // Which call invoke() makes.
    public final int selector;

    // A SdkInterface for selectors 0 and 1, otherwise an Hd.
    public final Object obj;

    public HealthCheckFlagCollectorCallback(SdkInterface eventSdk, boolean flag, int selector) { 
        this.selector = selector;
        this.obj = eventSdk;
        this.flag = flag;
        
        }

    /**
     * Always sets selector 2, so invoke() takes the default branch and the stored object must be
     * an Hd.
     */
    public HealthCheckFlagCollectorCallback(boolean z, Hd hd) { 
        this.selector = 2;
        this.flag = z;
        this.obj = hd;
        }

    @Override
    public Object invoke(Object obj) {
        Object result;
        // Selector 0 unboxes a Long and 1 casts to HealthCheckCollector; an object from the first
        // constructor with any selector besides 0 and 1 fails the Hd cast.
        switch (this.selector) {
            case 0:
                result = DefaultHealthCheckCollector.createBooleanSettingEvent((SdkInterface) this.obj, this.flag, ((Long) obj).longValue());
                break;
            case 1:
                result = PendingHealthCheckCollector.forwardBooleanSetting((SdkInterface) this.obj, this.flag, (HealthCheckCollector) obj);
                break;
            default:
                result = Hd.a(this.flag, (Hd)this.obj, (InMobiNative) obj);
                break;
        }
        return result;
    }
}
