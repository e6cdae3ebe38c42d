/*
 * Holds an immutable promoted-app entry (name, store link, drawable resource id), plus a fixed
 * APPS array of three entries and a Companion instance.
 */
package com.garlano.ituner.ad.natives;

import org.jetbrains.annotations.NotNull;

public final class PromoApp {
    @NotNull
    public static final PromoAppCompanion Companion = new PromoAppCompanion();
    // Promoted apps: name, store link and icon drawable id
    public static final PromoApp[] APPS = {
            new PromoApp("Solitaire",
                    "https://play.google.com/store/apps/details?id=solitaire.card.game.free", 2131231721),
            new PromoApp("Word Search", "https://play.google.com/store/apps/details?id=word.find", 2131231722),
            new PromoApp("Station Box", "https://play.google.com/store/apps/details?id=com.example.stationbox",
                    2131232002)
    };
    public final String name;
    /**
     * NativeClickListener kind 0 passes this to Uri.parse and opens it with ACTION_VIEW, so it
     * must be a full URI. Any failure there is swallowed.
     */
    public final String url;
    public final int iconRes;

    public PromoApp(String name, String url, int iconRes) {
        this.name = name;
        this.url = url;
        this.iconRes = iconRes;
    }
}
