// Stand-in for AppLovin's GMA mediation adapter extras (com.google.ads.mediation:applovin, not served):
// builds the extras bundle an ad request hands to the AppLovin adapter.
package com.applovin.mediation;

import android.os.Bundle;

public final class AppLovinExtras {
    public static final class Keys {
        public static final String MUTE_AUDIO = "mute_audio";
    }

    public static final class Builder {
        private boolean muteAudio;

        public Builder setMuteAudio(boolean muteAudio) {
            this.muteAudio = muteAudio;
            return this;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putBoolean(Keys.MUTE_AUDIO, muteAudio);
            return bundle;
        }
    }
}
