package com.ironsource.adqualitysdk.sdk.adapters;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;

public final class ActivityClassResolver extends AdapterBase {
    public static int controlFlowState;
    public static int controlFlowSeed = 1;

    @Override
    public final HashMap getFactories() {
        HashMap adapterFactories = new HashMap();
        String realClassName = decryptString(TextUtils.lastIndexOf("", '0', 0) + 5508, (ViewConfiguration.getLongPressTimeout() >> 16) + 16, (char) (22155 - (ExpandableListView.getPackedPositionForChild(0, 0) > 0 ? 1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : -1))));
        adapterFactories.put(realClassName.intern(), new AdCallbackDispatcher());
        String realClassName1 = decryptString(View.combineMeasuredStates(0, 0) + 5523, 14 - TextUtils.indexOf("", '0'), (char) View.getDefaultSize(0, 0));
        adapterFactories.put(realClassName1.intern(), new AdEventDispatcher());
        String realClassName2 = decryptString(5538 - (ViewConfiguration.getPressedStateDuration() >> 16), 21 - TextUtils.indexOf("", '0'), (char) (View.getDefaultSize(0, 0) + 1233));
        // Several keys share AdApiDispatcher and differ only in the integer passed to it.
        adapterFactories.put(realClassName2.intern(), new AdApiDispatcher(26));
        String realClassName3 = decryptString(5560 - (ExpandableListView.getPackedPositionForGroup(0) > 0 ? 1 : (ExpandableListView.getPackedPositionForGroup(0) == 0 ? 0 : -1)), 16 + (ViewConfiguration.getGlobalActionKeyTimeout() > 0 ? 1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : -1)), (char) KeyEvent.normalizeMetaState(0));
        adapterFactories.put(realClassName3.intern(), new AdApiDispatcher(28));
        String realClassName4 = decryptString(5577 + ExpandableListView.getPackedPositionType(0L), 15 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), (char) (46963 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)));
        adapterFactories.put(realClassName4.intern(), new AdApiDispatcher(27));
        String realClassName5 = decryptString(5592 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 13 + (AudioTrack.getMinVolume() > 0.0f ? 1 : (AudioTrack.getMinVolume() == 0.0f ? 0 : -1)), (char) (25426 + (TypedValue.complexToFraction(0, 0.0f, 0.0f) > 0.0f ? 1 : (TypedValue.complexToFraction(0, 0.0f, 0.0f) == 0.0f ? 0 : -1))));
        adapterFactories.put(realClassName5.intern(), new AdApiDispatcher(25));
        String realClassName6 = decryptString(5605 + View.resolveSizeAndState(0, 0, 0), 24 - (ViewConfiguration.getTouchSlop() >> 8), (char) (9761 - KeyEvent.keyCodeFromString("")));
        adapterFactories.put(realClassName6.intern(), new AdApiDispatcher(29));
        adapterFactories.put(decryptString(5629 - Color.alpha(0), Color.blue(0) + 29, (char) (38992 + (ViewConfiguration.getKeyRepeatTimeout() >> 16))).intern(), new AdRequestDispatcher());
        adapterFactories.put(decryptString(5658 - TextUtils.getOffsetBefore("", 0), 13 + (ViewConfiguration.getEdgeSlop() >> 16), (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), new AdViewDispatcher(0));
        int counter = controlFlowSeed + 107;
        controlFlowState = counter % 128;
        // An odd counter throws a NullPointerException instead of returning. With controlFlowSeed
        // at 1, the counter is 108, so the map is returned.
        if (counter % 2 != 0) {
            throw null;
        }
        return adapterFactories;
    }

    @Override
    public final String getSdkVersion() {
        int counter = controlFlowSeed + 123;
        controlFlowState = counter % 128;
        int parity = counter % 2;
        String str;
        // Catching Throwable also covers errors such as NoClassDefFoundError when the TT classes
        // are absent at runtime, so the PAG lookup runs instead of the call failing.
        try {
            // With controlFlowSeed at 1, the counter is 124, so parity is 0 and the direct lookup
            // runs.
            if (parity != 0) {
                TTAdSdk.getAdManager().getSDKVersion();
                throw null;
            }
            str = TTAdSdk.getAdManager().getSDKVersion();
        } catch (Throwable th) {
            // Fall back to the PAG SDK when the TT ad manager is unavailable
            try {
                return PAGSdk.getSDKVersion();
            } catch (Throwable th2) {
                // A null result means neither SDK reported a version.
                return null;
            }
        }
        // Writing controlFlowSeed here makes the parity checks on later calls of either method
        // depend on earlier calls.
        int next = controlFlowState + 97;
        controlFlowSeed = next % 128;
        // This ArithmeticException is outside the try, so it reaches the caller. With
        // controlFlowState at 124 from the step above, next is 221, which is odd, so the division
        // is skipped.
        if (next % 2 == 0) {
            int unused = 20 / 0;
        }
        return str;
    }

    public ActivityClassResolver(String str) {
        super(str);
    }
}
