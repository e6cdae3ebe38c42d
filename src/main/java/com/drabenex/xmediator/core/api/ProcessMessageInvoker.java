/*
 * Holds an int code, a text and a kind, and builds one value from them only when invoke() runs.
 * Kind 0 goes to UserPropertiesService, and 1 to 7 pair the code and text with fixed
 * initialization or load-failure labels. Kind 8 goes to DefaultConsentReader, and anything else
 * goes to ErrorCodeFormatter. All three constructors store just a code, a text and a kind.
 */
package com.drabenex.xmediator.core.api;

import ads_mobile_sdk.la;

import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter;
import com.weldedor.android.xmediator.core.internal.DefaultConsentReader;
import com.weldedor.android.xmediator.core.internal.ErrorCodeFormatter;

import kotlin.jvm.functions.Function0;

public final class ProcessMessageInvoker implements Function0<Object> {
    // Selects which call invoke() makes.
    public final int classId;
    public final int code;
    public final String message;

    public ProcessMessageInvoker(int i, String str, int i2) {
        this.classId = i2;
        this.code = i;
        this.message = str;
    }

    /**
     * This stores the same fields as the constructor above but takes the text first; Java's
     * overload resolution lets callers pass either (code, text, kind) or (text, code, kind).
     */
    public ProcessMessageInvoker(String str, int i, int i2) {
        this.classId = i2;
        this.message = str;
        this.code = i;
    }

    @Override
    public final Object invoke() {
        String str = this.message;
        int i = this.code;
        switch (this.classId) {
            case 0:
                return UserPropertiesService.setIntCustomPropertyMessage(str, i);
            case 1:
                return la.k(i, "Initialization: error ", " msg ", str);
            case 2:
                return la.k(i, "Initialization: error ", " msg ", str);
            case 3:
                {
                    // Reading Companion makes Java initialize PangleBannerC2SAdapter if it is not
                    // initialized yet; the returned text does not use it.
                    PangleBannerC2SAdapter.Companion companion = PangleBannerC2SAdapter.Companion;
                    // This is plain concatenation, so code 3 with text "timeout" yields "Banner:
                    // load fail Code: 3 Message: timeout", and a null text becomes "null".
                    return "Banner: load fail Code: " + i + " Message: " + str;
                }
            case 4:
                return la.k(i, "Interstitial: load fail Code: ", " Message: ", str);
            case 5:
                return la.k(i, "Interstitial: load fail Code: ", " Message: ", str);
            case 6:
                return la.k(i, "Banner: load fail Code: ", " Message: ", str);
            case 7:
                return la.k(i, "Interstitial: load fail Code: ", " Message: ", str);
            case 8:
                return DefaultConsentReader.describeIntKeyChange(str, i);
            default:
                return ErrorCodeFormatter.errorMessage(i, str);
        }
    }

    /**
     * Only the last three arguments are kept: i as the code, i2 as the kind and str as the text.
     */
    public ProcessMessageInvoker(Object receiver, int i, int i2, String str) {
        this.classId = i2;
        this.code = i;
        this.message = str;
    }
}
