/*
 * Builds the log text for a failed Mintegral load or show from the ids object, error code and
 * error message captured at construction. The message id chooses among three formats:
 * onLoadFailedWithCode puts the ids first, while onVideoLoadFail and onShowFail put the code and
 * message first and the ids last.
 */
package com.drabenex.xmediator.mediation.mintegral;

import ads_mobile_sdk.la;

import com.mbridge.msdk.out.MBridgeIds;

/**
 * Builds the log message of a failed Mintegral load or show, chosen by the message id.
 */
public final class MintegralErrorLogSupplier implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final MBridgeIds mBridgeIds;
    public final int errorCode;
    public final String errorMessage;

    /**
     * Always sets message id 0, so instances made through this constructor always produce the
     * onLoadFailedWithCode text.
     */
    public MintegralErrorLogSupplier(MBridgeIds mBridgeIds, int errorCode, String errorMessage) {
        this.messageId = 0;
        this.mBridgeIds = mBridgeIds;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final Object invoke() {
        MBridgeIds mBridgeIds = this.mBridgeIds;
        int code = this.errorCode;
        String str = this.errorMessage;
        switch (this.messageId) {
            case 0:
                // With code 7 and message timeout this reads onLoadFailedWithCode for, then the
                // ids' string form, then errorCode: 7 errorMessage: timeout; a null message prints
                // as null.
                return "onLoadFailedWithCode for " + mBridgeIds + " errorCode: " + code + " errorMessage: " + str;
            case 1:
                // The remaining cases pass the code, the text pieces and the message to la.q,
                // append the ids to its result and convert that to a String.
                return la.q(code, "onVideoLoadFail with code: ", " errorMessage: ", str, " for mbridgeIds: ").append(mBridgeIds).toString();
            case 2:
                return la.q(code, "onShowFail with code: ", " errorMessage: ", str, " for mbridgeIds: ").append(mBridgeIds).toString();
            case 3:
                return la.q(code, "onShowFail with code: ", " errorMessage: ", str, " for mbridgeIds: ").append(mBridgeIds).toString();
            case 4:
                return la.q(code, "onVideoLoadFail with code: ", " errorMessage: ", str, " for mbridgeIds: ").append(mBridgeIds).toString();
            case 5:
                return la.q(code, "onVideoLoadFail with code: ", " errorMessage: ", str, " for mbridgeIds: ").append(mBridgeIds).toString();
            case 6:
                return la.q(code, "onShowFail with code: ", " errorMessage: ", str, " for mbridgeIds: ").append(mBridgeIds).toString();
            case 7:
                return la.q(code, "onShowFail with code: ", " errorMessage: ", str, " for mbridgeIds: ").append(mBridgeIds).toString();
            default:
                return la.q(code, "onVideoLoadFail with code: ", " errorMessage: ", str, " for mbridgeIds: ").append(mBridgeIds).toString();
        }
    }

    /**
     * Ids 1, 4 and 5, and every id with no case of its own, give the onVideoLoadFail text; ids 2,
     * 3, 6 and 7 give onShowFail.
     */
    public MintegralErrorLogSupplier(MBridgeIds mBridgeIds, int errorCode, String errorMessage, int messageId) {
        this.messageId = messageId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.mBridgeIds = mBridgeIds;
    }
}
