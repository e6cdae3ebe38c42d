/*
 * Lazily formats log text about a MaxAd for an ApplovinNativeAdapter, which supplies formatLog and
 * the ad unit id. Kind 0 reports an ad that loaded but is invalid, 1 gives a detailed load
 * description, 2 gives the waterfall of a load, and any other kind gives a revenue message.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;

import kotlin.jvm.functions.Function0;

public final class NativeAdLogMessage implements Function0<Object> {
    public final int kind;
    public final ApplovinNativeAdapter logger;
    public final MaxAd ad;

    public NativeAdLogMessage(ApplovinNativeAdapter owner, MaxAd maxAd, int i) {
        this.kind = i;
        this.logger = owner;
        this.ad = maxAd;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return this.logger.formatLog("Loaded but ad is invalid. AdUnitId " + this.logger.adUnitId + " - Waterfall " + this.ad.getWaterfall() + " - Ad Info " + AdUtils.describeAd(this.ad));
            case 1: {
                // This builds a brace-delimited description; absent parts show as the text "null"
                // because StringBuilder.append of a null String writes "null".
                StringBuilder message = new StringBuilder("Loaded. {ad_info: ").append(AdUtils.describeAd(this.ad)).append(", native_ad: ");
                MaxNativeAd nativeAd = this.ad.getNativeAd();
                String nativeAdInfo = null;
                // For example, with no native ad the result is "Loaded. {ad_info: " plus the ad
                // description plus ", native_ad: null} ".
                if (nativeAd != null) {
                    StringBuilder details = new StringBuilder("{ title: ").append(nativeAd.getTitle())
                            .append(", advertiser: ").append(nativeAd.getAdvertiser()).append(", body: ")
                            .append(nativeAd.getBody()).append(", callToAction: ")
                            .append(nativeAd.getCallToAction()).append(", icon: ");
                    MaxNativeAd.MaxNativeAdImage icon = nativeAd.getIcon();
                    // The conditional has type String, so a missing icon appends "null" in place
                    // of the image object.
                    details.append(icon != null
                                    ? new StringBuilder("{ has_image: ").append(icon.getDrawable() != null)
                                    .append(", url: ").append(icon.getUri()).append(" }").toString() : null)
                            .append(", has_options_view: ").append(nativeAd.getOptionsView() != null)
                            .append(", has_media_view: ").append(nativeAd.getMediaView() != null)
                            .append(", main_image: ");
                    MaxNativeAd.MaxNativeAdImage mainImage = nativeAd.getMainImage();
                    String mainImageInfo = null;
                    // A missing main image likewise ends up as "null" in the text.
                    if (mainImage != null) {
                        mainImageInfo = new StringBuilder("{ has_image: ").append(mainImage.getDrawable() != null)
                                .append(", url: ").append(mainImage.getUri()).append(" }").toString();
                    }
                    nativeAdInfo = details.append(mainImageInfo).append(", media_content_aspect_ratio: ")
                            .append(nativeAd.getMediaContentAspectRatio()).append(", starRating: ")
                            .append(nativeAd.getStarRating()).append(",  }").toString();
                }
                return this.logger.formatLog(message.append(nativeAdInfo).append("} ").toString());
            }
            case 2:
                return this.logger.formatLog("Loaded: " + this.ad.getWaterfall());
            default:
                // Any kind other than 0, 1 or 2 gives the revenue text, with the ad description
                // wrapped in braces.
                return this.logger.formatLog("Revenue Paid. {" + AdUtils.describeAd(this.ad) + '}');
        }
    }
}
