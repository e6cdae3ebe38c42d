/*
 * Routes a nested element's ParseResult to one of fifteen static helpers across the VAST parsers,
 * each given the same target list and error list. One class serves many parent elements, so the
 * kind passed at construction fixes which helper, and so which collection, receives every result.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.NonNullConsumer;

import java.util.List;

public final class ParseResultConsumer implements NonNullConsumer<ParseResult> {
    public final List errors;
    // Selects which parser handler receives the result.
    public final int kind;
    public final List list;

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public final void accept(ParseResult result) {
        // Kinds 0 to 13 each name one helper. 14 and any other value, negative included, fall
        // through to WrapperParser.addImpression, so an unlisted kind lands there rather than
        // failing.
        switch (this.kind) {
            case 0:
                ArrayXmlClassParser.collectResult(this.list, this.errors, result);
                return;
            case 1:
                CompanionAdsParser.addCompanion(this.list, this.errors, result);
                return;
            case 2:
                CompanionParser.addStaticResource(this.list, this.errors, result);
                return;
            case 3:
                CompanionParser.addTracking(this.list, this.errors, result);
                return;
            case 4:
                IconClicksParser.addClickTracking(this.list, this.errors, result);
                return;
            case 5:
                IconParser.addStaticResource(this.list, this.errors, result);
                return;
            case 6:
                InLineParser.addImpression(this.list, this.errors, result);
                return;
            case 7:
                InLineParser.addCategory(this.list, this.errors, result);
                return;
            case 8:
                InLineParser.addCreative(this.list, this.errors, result);
                return;
            case 9:
                InLineParser.addAdVerification(this.list, this.errors, result);
                return;
            case 10:
                VastTreeParser.addAd(this.list, this.errors, result);
                return;
            case 11:
                VerificationParser.addJavaScriptResource(this.list, this.errors, result);
                return;
            case 12:
                VideoClicksParser.addClickTracking(this.list, this.errors, result);
                return;
            case 13:
                VideoClicksParser.addCustomClick(this.list, this.errors, result);
                return;
            default:
                WrapperParser.addImpression(this.list, this.errors, result);
                return;
        }
    }

    /**
     * The first list argument becomes the target list and the second becomes the error list. For
     * example, new ParseResultConsumer(impressions, errors, 6) sends each result to
     * InLineParser.addImpression(impressions, errors, result).
     */
    public ParseResultConsumer(List list, List list2, int kind) {
        this.kind = kind;
        this.list = list;
        this.errors = list2;
    }
}
