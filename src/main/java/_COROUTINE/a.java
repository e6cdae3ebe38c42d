package _COROUTINE;

import android.app.Application;

import com.garlano.coreprovider.ads.remoteconfig.RemoteConfig2;
import com.garlano.coreprovider.ads.remoteconfig.internal.FloorEntry;
import com.garlano.coreprovider.ads.remoteconfig.internal.FloorModifierRules;
import com.tordato.radios.sg.R;

import java.util.List;
import java.util.Locale;

/**
 * The KVP floor choice of the KVP banner and interstitial managers. Format: 1 interstitial, 2
 * banner, 3 MREC (RemoteConfig2.floors).
 */
public final class a {
    private a() {}

    /**
     * The first floor of a format: the first floor whose countries hold the user's country (the IP
     * geolocation's, else the device locale's), else the first floor marked as default, else 0. The
     * ad unit name and the consent state are what the managers pass along; the pick does not read them.
     */
    public static int f(Application app, RemoteConfig2 remoteConfig, int format, String adUnitName, int consentState) {
        List<FloorEntry> floors = remoteConfig.floors(format);
        String country = com.bumptech.glide.c.k(R.string.pref_key_location_ip_country_code, app, null);
        if (country == null || country.isEmpty()) country = Locale.getDefault().getCountry();
        for (int i = 0; i < floors.size(); i++) {
            for (String c : floors.get(i).countries) {
                if (c.equalsIgnoreCase(country)) return i;
            }
        }
        for (int i = 0; i < floors.size(); i++) {
            if (floors.get(i).defaultValue) return i;
        }
        return 0;
    }

    /**
     * The floor index moved by the remote modifiers, in their order: a rule of type "success"
     * applies when the last success is at most compareValue hours old, one of type "no_success"
     * when there is none or it is older; it adds floorStep to the index (the floors run from the
     * highest down, so a negative step goes back up). The result stays within the format's floors.
     */
    public static int s(RemoteConfig2 remoteConfig, int format, int floorIndex, Long lastSuccess) {
        int size = remoteConfig.floors(format).size();
        if (size == 0) return floorIndex;
        int index = floorIndex;
        for (FloorModifierRules rule : remoteConfig.kvpConfig.modifiers) {
            long hours;
            try {
                hours = Long.parseLong(rule.getCompareValue().trim());
            } catch (NumberFormatException e) {
                continue;
            }
            boolean recent = lastSuccess != null && System.currentTimeMillis() - lastSuccess <= hours * 3_600_000L;
            if ("success".equals(rule.getType()) ? recent : "no_success".equals(rule.getType()) && !recent) {
                index += rule.getFloorStep();
            }
        }
        return Math.max(0, Math.min(index, size - 1));
    }
}
