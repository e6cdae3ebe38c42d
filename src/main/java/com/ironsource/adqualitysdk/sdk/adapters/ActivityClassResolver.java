package com.ironsource.adqualitysdk.sdk.adapters;
import com.bytedance.sdk.openadsdk.R;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdWrapperListener;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressView;

public final class ActivityClassResolver extends AdapterBase {

    public static int LoadImageListenerImplementor;

    public static int parityState = 1;

    // Encoded character table read by decode().
    public static final char[] ENCODED_CHARS;

    // Key mixed into every decoded character.
    public static final long CHAR_KEY;

    static {
        char[] cs = new char[5671];
        com.facebook.appevents.codeless.internal.a.p("",
                "ISO-8859-1", cs, 0, 5671);
        ENCODED_CHARS = cs;
        CHAR_KEY = -7446498602172675072L;
    }

    public static String getAppId(TTAdConfig tTAdConfig) {
        int i = LoadImageListenerImplementor + 93;
        parityState = i % 128;
        int i2 = i % 2;
        String appId = tTAdConfig.getAppId();
        if (i2 == 0) {
            int i4 = 46 / 0;
        }
        return appId;
    }

    public static int getInsertAdImageId() {
        parityState = (LoadImageListenerImplementor + 111) % 128;
        int i = R.id.tt_insert_ad_img;
        LoadImageListenerImplementor = (parityState + 83) % 128;
        return i;
    }

    public static String getData(TTAdConfig tTAdConfig) {
        LoadImageListenerImplementor = (parityState + 11) % 128;
        String data = tTAdConfig.getData();
        LoadImageListenerImplementor = (parityState + 17) % 128;
        return data;
    }

    public static void setExpressInteractionListener(BannerExpressView bannerExpressView, PAGBannerAdWrapperListener pAGBannerAdWrapperListener) {
        parityState = (LoadImageListenerImplementor + 109) % 128;
        bannerExpressView.setExpressInteractionListener(pAGBannerAdWrapperListener);
        int i = LoadImageListenerImplementor + 105;
        parityState = i % 128;
        if (!(i % 2 == 0)) {
            return;
        }
        throw null;
    }

    // Decodes i2 characters of the table starting at offset i, using the key and c.
    public static String decode(int i, int i2, char c) {
        Object obj = ArgumentUtils.lock;
        synchronized (obj) {
            char[] cArr = new char[i2];
            ArgumentUtils.index = 0;
            while (true) {
                int i3 = ArgumentUtils.index;
                if (i3 >= i2) {
                    String str = new String(cArr);
                    return str;
                }
                cArr[i3] = (char) (((int) (ENCODED_CHARS[i + i3] ^ (((long) i3) * CHAR_KEY))) ^ c);
                int i4 = i3 + 1;
                ArgumentUtils.index = i4;
            }
        }
    }
}
