/*
 * Produces a log string on demand for one of many ad-network objects, and the int type decides
 * both how the stored target is cast and which text is built. Types 0 to 8 format fields of
 * mediation adapters, consent data and Unity objects right here. Types 9 and above hand the target
 * to a static method of another class, which returns the message. Because target is stored as
 * Object, a mismatch between type and the target's class only surfaces as a ClassCastException
 * when invoke runs.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder;

import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackBannerAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackInterstitialAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackRewardedAdapter;
import com.drabenex.xmediator.mediation.tappx.entities.Consent;
import com.drabenex.xmediator.mediation.unity.AdLoadOptionsResolver;
import com.drabenex.xmediator.mediation.unity.UnityFullscreenAdapter;
import com.inmobi.media.C0;
import com.inmobi.media.Ee;
import com.inmobi.media.Fa;
import com.inmobi.media.H1;
import com.inmobi.media.Id;
import com.inmobi.media.J3;
import com.inmobi.media.N0;
import com.inmobi.media.Pl;
import com.inmobi.media.V2;
import com.inmobi.media.bc;
import com.inmobi.media.fe;
import com.inmobi.media.gq;
import com.inmobi.media.ib;
import com.inmobi.media.kp;
import com.inmobi.media.s3;
import com.inmobi.media.t2;
import com.inmobi.media.w6;
import com.inmobi.media.wi;
import com.inmobi.media.xi;
import com.magnite.sdk.internal.ga;
import com.magnite.sdk.internal.l6;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.moloco.sdk.acm.services.g;
import com.moloco.sdk.internal.MolocoLogger;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import io.bidmachine.models.AuctionResult;

import kotlin.jvm.functions.Function0;

/* Builds a log message for the given target lazily; type selects the target kind and message. */
public final class BidderLogMessage implements Function0 {
    /**
     * Must agree with the runtime class of target, since each case casts to one specific type.
     * Values above 28 or below 0 all reach the default branch.
     */
    public final int type;
    /**
     * Kept untyped so one class can serve every case. Nothing is read until invoke, so the message
     * reflects the target's state at logging time, not at construction.
     */
    public final Object target;

    public BidderLogMessage(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Reads bidSlot twice, giving "onRequestExpired: <bid id>-<bid type>".
                StackVideoBidderAdapter stackVideoBidderAdapter = (StackVideoBidderAdapter) obj;
                StringBuilder sb = new StringBuilder();
                sb.append("onRequestExpired: ");
                sb.append(stackVideoBidderAdapter.bidSlot.getBidID());
                sb.append("-");
                sb.append(stackVideoBidderAdapter.bidSlot.getBidType());
                return sb.toString();
            case 1:
                StackBannerAdapter stackBannerAdapter = (StackBannerAdapter) obj;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("onAdExpired: ");
                // The auction result may be absent, so each lookup is null-checked on its own. A
                // missing result is appended as the text "null", giving "onAdExpired: null-null".
                AuctionResult auctionResult = stackBannerAdapter.request.getAuctionResult();
                sb2.append(auctionResult != null ? auctionResult.getCreativeFormat() : null);
                sb2.append('-');
                // getAuctionResult is called a second time rather than reusing the first value, so
                // each half reflects the request at the moment of its own call.
                AuctionResult auctionResult2 = stackBannerAdapter.request.getAuctionResult();
                sb2.append(auctionResult2 != null ? auctionResult2.getId() : null);
                return sb2.toString();
            case 2:
                // Same format as the banner case; cases 2 and 3 apply it to the interstitial and
                // rewarded adapters.
                StackInterstitialAdapter stackInterstitialAdapter = (StackInterstitialAdapter) obj;
                StringBuilder sb3 = new StringBuilder();
                sb3.append("onAdExpired: ");
                AuctionResult auctionResult3 = stackInterstitialAdapter.request.getAuctionResult();
                sb3.append(auctionResult3 != null ? auctionResult3.getCreativeFormat() : null);
                sb3.append('-');
                AuctionResult auctionResult4 = stackInterstitialAdapter.request.getAuctionResult();
                sb3.append(auctionResult4 != null ? auctionResult4.getId() : null);
                return sb3.toString();
            case 3:
                StackRewardedAdapter stackRewardedAdapter = (StackRewardedAdapter) obj;
                StringBuilder sb4 = new StringBuilder();
                sb4.append("onAdExpired: ");
                AuctionResult auctionResult5 = stackRewardedAdapter.request.getAuctionResult();
                sb4.append(auctionResult5 != null ? auctionResult5.getCreativeFormat() : null);
                sb4.append('-');
                AuctionResult auctionResult6 = stackRewardedAdapter.request.getAuctionResult();
                sb4.append(auctionResult6 != null ? auctionResult6.getId() : null);
                return sb4.toString();
            case 4:
                // Writes the three consent fields by name on one line, each in its own string
                // form.
                Consent consent = (Consent) obj;
                StringBuilder sb5 = new StringBuilder();
                sb5.append("applyConsent: doNotSell = ");
                sb5.append(consent.doNotSell);
                sb5.append(" isChildDirected = ");
                sb5.append(consent.isChildDirected);
                sb5.append(" economicArea = ");
                sb5.append(consent.economicArea);
                return sb5.toString();
            case 5:
                // Concatenation turns a null objectId into "null" rather than failing.
                return "createAdLoadOptions: " + ((AdLoadOptionsResolver) obj).objectId;
            case 6:
                StringBuilder sb6 = new StringBuilder();
                sb6.append("onBannerLoaded: placementId: ");
                BannerView bannerView = (BannerView) obj;
                sb6.append(bannerView.getPlacementId());
                return sb6.toString();
            case 7:
                StringBuilder sb7 = new StringBuilder();
                sb7.append("onBannerFailedToLoad: ");
                // The builder, the error message and a space character are passed on, and whatever
                // that call returns becomes the message.
                return androidx.compose.foundation.b.p(sb7, ((BannerErrorInfo) obj).errorMessage, ' ');
            case 8:
                UnityFullscreenAdapter.Companion companion = UnityFullscreenAdapter.Companion;
                return "createAdShowOptions: " + ((UnityFullscreenAdapter) obj).instanceId;
            case 9:
                // From here on, this class only casts and forwards. The text comes from static
                // calls on the target's class or a related one, so the format of these messages
                // lives outside this file.
                return C0.b((C0) obj);
            case 10:
                return Ee.a((Ee) obj);
            case 11:
                return H1.a((H1) obj);
            case 12:
                return Id.a((Id) obj);
            case 13:
                // Here and in cases 15, 24 and 25, the class that is cast to differs from the
                // class whose method is called.
                return J3.b((s3) obj);
            case 14:
                return N0.a((N0) obj);
            case 15:
                return Pl.a((Fa) obj);
            case 16:
                return V2.a((V2) obj);
            case 17:
                return bc.a((bc) obj);
            case 18:
                return fe.a((fe) obj);
            case 19:
                return gq.a((gq) obj);
            case 20:
                return ib.d((ib) obj);
            case 21:
                return kp.a((kp) obj);
            case 22:
                return t2.e((t2) obj);
            case 23:
                return w6.a((w6) obj);
            case 24:
                return xi.b((wi) obj);
            case 25:
                return l6.a((ga) obj);
            case 26:
                return RenlaRixOmniAd.f((RenlaRixOmniAd) obj);
            case 27:
                return g.a((g) obj);
            case 28:
                return MolocoLogger.b.a((MolocoLogger.b) obj);
            default:
                // Reached by any type not matched above, not only 29, and always casts to this
                // class.
                return com.moloco.sdk.internal.b.a((com.moloco.sdk.internal.b) obj);
        }
    }
}
