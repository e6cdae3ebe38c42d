/*
 * Returns the string that AdvertisementHelper.extractAdvertisementText gives for the advertisement
 * at list index 0. AdvertisementHelper's two static counters are advanced before and after the
 * call.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.vungle.warren.model.Advertisement;

import java.util.ArrayList;

public final class AdvertisementStringFunction implements Invocable {
    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        Advertisement advertisement = (Advertisement) arrayList.get(0);
        AdvertisementHelper.primaryState = (AdvertisementHelper.secondaryState + 117) % 128;
        String str = AdvertisementHelper.extractAdvertisementText(advertisement);
        AdvertisementHelper.secondaryState = (AdvertisementHelper.primaryState + 43) % 128;
        return str;
    }
}
