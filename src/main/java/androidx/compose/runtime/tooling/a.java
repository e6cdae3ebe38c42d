package androidx.compose.runtime.tooling;

import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;
import com.garlano.ituner.ad.AdManager;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Supplier whose kind picks what it gives. Kind 20 is the KVP id provider of AdManager's KVP banner
 * and interstitial managers: the ad unit id of the KVP banner configuration.
 */
public final class a implements Function0<Object> {
    public final int a;

    public a(int kind) {
        this.a = kind;
    }

    @Override
    public Object invoke() {
        switch (a) {
            case 20: {
                List<BannerAdsConfiguration> kvp = AdManager.getAdComponents().kvpBannerDefaults.getConfigurations();
                return kvp.isEmpty() ? "" : kvp.get(0).adUnitId;
            }
            default:
                throw new IllegalStateException("no supplier of kind " + a);
        }
    }
}
