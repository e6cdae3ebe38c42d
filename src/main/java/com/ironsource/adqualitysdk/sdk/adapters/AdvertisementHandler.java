/*
 * Implements Invocable for the Advertisement model by casting args.get(0) and returning the String
 * that VungleLegacyAdapter.readAdvertisement yields. It sets VungleLegacyAdapter.seed from step
 * before and after the call, each time modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.vungle.warren.model.Advertisement;

import java.util.ArrayList;

public final class AdvertisementHandler implements Invocable {
    @Override
    public final Object handle(ArrayList args, CallContext ctx) {
        Advertisement advertisement = (Advertisement) args.get(0);
        VungleLegacyAdapter.seed = (VungleLegacyAdapter.step + 43) % 128;
        String value = VungleLegacyAdapter.readAdvertisement(advertisement);
        int i = VungleLegacyAdapter.step + 5;
        VungleLegacyAdapter.seed = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return value;
    }
}
