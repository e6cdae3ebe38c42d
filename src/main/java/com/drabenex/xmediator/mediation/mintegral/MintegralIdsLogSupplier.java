/*
 * Builds the log text for a Mintegral callback that carries only an ids object: invoke picks a
 * prefix by the stored message id, passes the ids and that prefix to com.applovin.shadow.okio.a.j
 * and returns its result. The id chooses both the event name and the label style, so one event can
 * appear under several ids, such as onAdShow at 7, 16, 21 and 22.
 */
package com.drabenex.xmediator.mediation.mintegral;

import com.mbridge.msdk.out.MBridgeIds;

/**
 * Builds the log message of a Mintegral callback for the given ids, chosen by the message id.
 */
public final class MintegralIdsLogSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * The only link between a caller and its text; changing a case number changes the text that
     * every caller using that number gets.
     */
    public final int messageId;
    /**
     * Read on each invoke and passed on with the prefix unchanged; no other data enters the text.
     */
    public final MBridgeIds mBridgeIds;

    public MintegralIdsLogSupplier(MBridgeIds mBridgeIds, int messageId) {
        this.messageId = messageId;
        this.mBridgeIds = mBridgeIds;
    }

    @Override
    public final Object invoke() {
        MBridgeIds mBridgeIds = this.mBridgeIds;
        String str;
        // The prefixes form groups by id: 0 to 5 end in for, 6 to 11 end in a bare space, 12 to 16
        // in mbridgeIds:, 17 to 21 in mBridgeIds: with a capital B, and 22 to 26 and any other id
        // in a colon and space.
        switch (this.messageId) {
            case 0:
                str = "onClick for ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 1:
                str = "onLogImpression for ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 2:
                str = "onCloseBanner for ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 3:
                str = "showFullScreen for ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 4:
                str = "onLeaveApp for ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 5:
                str = "closeFullScreen for ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 6:
                // From here on the prefix has no for, so the ids follow the event name after a
                // single space.
                str = "onEndcardShow ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 7:
                str = "onAdShow ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 8:
                str = "onAdClicked ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 9:
                str = "onAdCloseWithNIReward ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 10:
                str = "onVideoComplete ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 11:
                str = "onLoadCampaignSuccess ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 12:
                // These repeat events from earlier ids, but label the ids as mbridgeIds: in the
                // text.
                str = "onLoadSuccess mbridgeIds: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 13:
                str = "onEndcardShow mbridgeIds: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 14:
                str = "onVideoComplete mbridgeIds: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 15:
                str = "onVideoAdClicked mbridgeIds: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 16:
                str = "onAdShow mbridgeIds: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 17:
                str = "onVideoComplete mBridgeIds: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 18:
                str = "onAdClicked mBridgeIds: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 19:
                str = "onLoadCampaignSuccess mBridgeIds: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 20:
                str = "onEndcardShow mBridgeIds: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 21:
                str = "onAdShow mBridgeIds: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 22:
                str = "onAdShow: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 23:
                str = "onVideoComplete: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 24:
                str = "onLoadSuccess: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            case 25:
                str = "onVideoAdClicked: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
            // Id 26 and any id outside 0 to 25, such as -1 or 40, get onEndcardShow: as the
            // prefix.
            default:
                str = "onEndcardShow: ";
                return com.applovin.shadow.okio.a.j(mBridgeIds, str);
        }
    }
}
