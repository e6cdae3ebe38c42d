package com.drabenex.xmediator.core.api;

import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.NativeAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;
import com.weldedor.android.xmediator.core.internal.AndroidConnectivitySource;

import kotlin.jvm.functions.Function0;

public final class BooleanSwitchInvoker implements Function0<Object> {
    public final String text;
    // Selects which call invoke() makes.
    public final int classId;
    public final boolean flag;

    /**
     * Here the caller picks classId. Passing 9 reaches the same connectivity case as the
     * two-argument constructor.
     */
    public BooleanSwitchInvoker(int i, String str, boolean z) {
        this.classId = i;
        this.text = str;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            // Kinds 0, 3 and the fullscreen default can't compile, and no caller creates them:
            // UserPropertiesService's setBooleanCustomPropertyMessage is private to its file, and
            // BannerAds and FullscreenAdController declare no autoRefreshMessage/readinessMessage.
            // Kind 9 takes the default's place.
            // case 0:
            //     return UserPropertiesService.setBooleanCustomPropertyMessage(this.text, this.flag);
            case 1:
                return AppOpenAds.isReadyMessage(this.text, this.flag);
            case 2:
                return AppOpenAds.showMessage(this.text, this.flag);
            // case 3:
            //     return BannerAds.autoRefreshMessage(this.text, this.flag);
            case 4:
                return InterstitialAds.isReadyMessage(this.text, this.flag);
            case 5:
                return InterstitialAds.showMessage(this.text, this.flag);
            case 6:
                return NativeAds.isReadyMessage(this.text, this.flag);
            case 7:
                return RewardedAds.isReadyMessage(this.text, this.flag);
            case 8:
                return RewardedAds.showMessage(this.text, this.flag);
            case 9:
            default:
                return AndroidConnectivitySource.connectivityMessage(this.flag, this.text);
            // default:
            //     return FullscreenAdController.readinessMessage(this.text, this.flag);
        }
    }

    /**
     * This constructor always sets classId 9, the connectivity case, which is the one case that
     * takes the flag before the text.
     */
    public BooleanSwitchInvoker(boolean z, String str) {
        this.classId = 9;
        this.flag = z;
        this.text = str;
    }
}
