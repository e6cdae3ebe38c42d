/*
 * Returns one value read from an ad object, chosen by the kind fixed at construction. Kinds 0 to
 * 15 read PubNative models (Ad, AdData, MediaFile, CreativeParams, AdParams) directly or through
 * PubnativeAdHelper, and kind 16 asks FieldHelper. Kinds 17 and up, plus the default, read Smaato
 * AdResponse and VAST scenario objects directly or through VastHelper. The argument list holds the
 * source object at index 0 and, for keyed lookups, a String key at index 1. Every case also
 * advances static slotIndex and slotNext counters on its helper class, each kept in 0..127 by
 * modulo 128, and most cases branch on their parity.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.video.ad.VastParsingResult;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.VastCompanionScenario;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.model.VastScenarioCreativeData;
import com.smaato.sdk.video.vast.model.VastScenarioResourceData;

import java.util.ArrayList;
import java.util.List;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.AdData;
import net.pubnative.lite.sdk.utils.json.JsonModel;
import net.pubnative.lite.sdk.vpaid.models.vast.MediaFile;
import net.pubnative.lite.sdk.vpaid.models.vpaid.CreativeParams;
import net.pubnative.lite.sdk.vpaid.response.AdParams;

import org.json.JSONObject;

/**
 * Holds no mutable state of its own besides the counters it writes on helper classes, which are
 * static and so shared by all instances and threads.
 */
public final class AdFieldExtractor3 implements Invocable {
   /**
    * Selects the case in apply. Values 0 to 28 each have a case, and any other value, negative
    * ones included, falls to the default, which reads a VastScenario's media-file scenario.
    */
   public final int kind;

   public AdFieldExtractor3(final int kind) {
      this.kind = kind;
   }

   // Reads one value from a Verve/HyBid or Smaato object, selected by kind.
   @Override
   public final Object apply(final ArrayList list, final CallContext callContext) {
      switch (this.kind) {
         case 0: {
            // Takes no arguments and returns PubnativeAdHelper.getTag(). Example: slotIndex 20
            // gives n 69, so slotNext becomes 69 and the branch is odd; slotIndex is still 20, so
            // n2 is 97, also odd, and the tag is returned.
            int n = PubnativeAdHelper.slotIndex + 49;
            PubnativeAdHelper.slotNext = n % 128;
            if (n % 2 == 0) {
               PubnativeAdHelper.getTag();
               throw null;
            }
            String tag = PubnativeAdHelper.getTag();
            int n2 = PubnativeAdHelper.slotIndex + 77;
            PubnativeAdHelper.slotNext = n2 % 128;
            if (n2 % 2 == 0) {
               throw null;
            }
            return tag;
         }
         case 1: {
            // Expects a MediaFile at index 0 and returns the text from getText.
            final MediaFile mediaFile = (MediaFile) list.get(0);
            // slotIndex becomes (slotNext+103)%128, then slotNext becomes that plus 73, mod 128.
            // Example: slotNext 1 gives n 104 and slotIndex 104, which is even. slotNext then
            // becomes 177%128 = 49, and slotIndex ends as (49+95)%128 = 16.
            int n = PubnativeAdHelper.slotNext + 103;
            int n2 = n % 128;
            PubnativeAdHelper.slotIndex = n2;
            if (n % 2 == 0) {
               n2 += 73;
               PubnativeAdHelper.slotNext = n2 % 128;
               String text = mediaFile.getText();
               PubnativeAdHelper.slotIndex = (PubnativeAdHelper.slotNext + 95) % 128;
               return text;
            }
            n2 += 73;
            PubnativeAdHelper.slotNext = n2 % 128;
            mediaFile.getText();
            PubnativeAdHelper.slotIndex = (PubnativeAdHelper.slotNext + 95) % 128;
            throw null;
         }
         case 2: {
            // Expects CreativeParams at index 0 and returns its environment-variables string.
            final CreativeParams creativeParams = (CreativeParams) list.get(0);
            // The inner assignment runs first, so n is built on the new slotNext. Example:
            // slotIndex 0 sets slotNext 113 and n 176, so slotIndex becomes 48. n3 is then 113+79
            // = 192, which sets slotIndex 64, even, and the value is returned.
            int n = (PubnativeAdHelper.slotNext = (PubnativeAdHelper.slotIndex + 113) % 128) + 63;
            PubnativeAdHelper.slotIndex = n % 128;
            int n2 = n % 2;
            final String environmentVars = creativeParams.getEnvironmentVars();
            if (n2 != 0) {
               int n3 = 43 / 0;
            }
            int n3 = PubnativeAdHelper.slotNext + 79;
            PubnativeAdHelper.slotIndex = n3 % 128;
            if (n3 % 2 != 0) {
               throw null;
            }
            return environmentVars;
         }
         case 3: {
            // Expects an Ad at index 0 and returns the string PubnativeAdHelper.extractAdString
            // builds from it. Example: slotIndex 0 gives n 63 and slotNext 63. Then 63+45 = 108
            // sets slotIndex 108, even, and the string is returned.
            final Ad ad = (Ad) list.get(0);
            int n = PubnativeAdHelper.slotIndex + 63;
            PubnativeAdHelper.slotNext = n % 128;
            int n2 = n % 2;
            final String adString = PubnativeAdHelper.extractAdString(ad);
            if (n2 == 0) {
               int n3 = 15 / 0;
            }
            int n3 = PubnativeAdHelper.slotNext + 45;
            PubnativeAdHelper.slotIndex = n3 % 128;
            if (n3 % 2 != 0) {
               int n4 = 28 / 0;
            }
            return adString;
         }
         case 4: {
            final Ad ad = (Ad) list.get(0);
            int n = PubnativeAdHelper.slotIndex + 21;
            PubnativeAdHelper.slotNext = n % 128;
            int n2 = n % 2;
            // Returns the Ad's VAST markup as getVast gives it. Example: slotIndex 0 gives
            // slotNext 21. Then 21+3 = 24 sets slotIndex 24, and 24+61 = 85 sets slotNext 85
            // before the return.
            final String vast = ad.getVast();
            if (n2 == 0) {
               int n3 = 66 / 0;
            }
            int n3 = PubnativeAdHelper.slotNext + 3;
            int n4 = n3 % 128;
            PubnativeAdHelper.slotIndex = n4;
            if (n3 % 2 != 0) {
               throw null;
            }
            n4 += 61;
            PubnativeAdHelper.slotNext = n4 % 128;
            if (n4 % 2 == 0) {
               int n5 = 82 / 0;
            }
            return vast;
         }
         case 5: {
            // Holds the Ad as a JsonModel so toJson can be called. Any Exception it raises is
            // caught in both branches.
            final JsonModel model = (Ad) list.get(0);
            int n = PubnativeAdHelper.slotIndex + 39;
            PubnativeAdHelper.slotNext = n % 128;
            int n2 = n % 2;
            // Starts as null, so if toJson fails the method yields null instead of passing the
            // exception on.
            JSONObject json = null;
            extract: {
               if (n2 == 0) {
                  PubnativeAdHelper.slotNext = (PubnativeAdHelper.slotIndex + 55) % 128;
                  parse: {
                     try {
                        json = model.toJson();
                     } catch (Exception ex) {
                        break parse;
                     }
                     PubnativeAdHelper.slotIndex = (PubnativeAdHelper.slotNext + 21) % 128;
                  }
                  int n3 = 26 / 0;
               } else {
                  PubnativeAdHelper.slotNext = (PubnativeAdHelper.slotIndex + 55) % 128;
                  try {
                     json = model.toJson();
                  } catch (Exception ex) {
                     // Leaving the labeled block skips the slotIndex update. On failure only
                     // slotNext has moved before the final counter step, and json stays null.
                     break extract;
                  }
                  PubnativeAdHelper.slotIndex = (PubnativeAdHelper.slotNext + 21) % 128;
               }
            }
            int n3 = PubnativeAdHelper.slotIndex + 19;
            PubnativeAdHelper.slotNext = n3 % 128;
            if (n3 % 2 == 0) {
               int n4 = 61 / 0;
            }
            return json;
         }
         case 6: {
            // Expects CreativeParams at index 0 and returns whatever
            // PubnativeAdHelper.extractParams gives, typed Object. Example: slotIndex 0 gives n
            // 99, which is odd and reaches the return.
            final CreativeParams creativeParams = (CreativeParams) list.get(0);
            int n = PubnativeAdHelper.slotIndex + 99;
            PubnativeAdHelper.slotNext = n % 128;
            if (n % 2 == 0) {
               PubnativeAdHelper.extractParams(creativeParams);
               throw null;
            }
            return PubnativeAdHelper.extractParams(creativeParams);
         }
         case 7: {
            // Expects an Ad at index 0 and returns its zone id.
            final Ad ad = (Ad) list.get(0);
            PubnativeAdHelper.slotIndex = (PubnativeAdHelper.slotNext + 115) % 128;
            final String zoneId = ad.getZoneId();
            // n keeps slotNext as read before the two slotIndex writes, so 97 and 109 are both
            // added to the same base. Example: slotNext 1 sets slotIndex 98, which is even, and
            // then slotIndex 110.
            int n = PubnativeAdHelper.slotNext;
            int n2 = n + 97;
            PubnativeAdHelper.slotIndex = n2 % 128;
            if (n2 % 2 != 0) {
               throw null;
            }
            n += 109;
            PubnativeAdHelper.slotIndex = n % 128;
            return zoneId;
         }
         case 8: {
            // Expects an Ad at index 0 and a String key at index 1, and returns the AdData that
            // getMeta finds for that key.
            final Ad ad = (Ad) list.get(0);
            final String key = (String) list.get(1);
            // Example: slotIndex 0 gives n 57 and slotNext 57, which is odd. n2 is then 106, which
            // sets slotIndex 106, even, so getMeta runs. n3 is 185, which sets slotNext 57, odd,
            // and meta is returned.
            int n = PubnativeAdHelper.slotIndex + 57;
            int n2 = n % 128;
            PubnativeAdHelper.slotNext = n2;
            if (n % 2 != 0) {
               n2 += 49;
               PubnativeAdHelper.slotIndex = n2 % 128;
               if (n2 % 2 != 0) {
                  ad.getMeta(key);
                  throw null;
               }
               final AdData meta = ad.getMeta(key);
               int n3 = PubnativeAdHelper.slotIndex + 79;
               PubnativeAdHelper.slotNext = n3 % 128;
               if (n3 % 2 == 0) {
                  throw null;
               }
               return meta;
            }
            n2 += 49;
            PubnativeAdHelper.slotIndex = n2 % 128;
            int n3 = n2 % 2;
            ad.getMeta(key);
            if (n3 == 0) {
               throw null;
            }
            throw null;
         }
         case 9: {
            // Expects AdData at index 0 and returns its HTML with no branch. The counters move in
            // chained steps: slotIndex 0 gives slotNext 103, then slotIndex 140%128 = 12.
            final AdData adData = (AdData) list.get(0);
            PubnativeAdHelper.slotIndex = ((PubnativeAdHelper.slotNext = (PubnativeAdHelper.slotIndex + 103) % 128) + 37) % 128;
            final String html = adData.getHtml();
            PubnativeAdHelper.slotIndex = ((PubnativeAdHelper.slotNext = (PubnativeAdHelper.slotIndex + 59) % 128) + 69) % 128;
            return html;
         }
         case 10: {
            // Takes the same Ad and key as kind 8 but reads getAsset. Both slotIndex writes derive
            // from slotNext, which does not change here, so only the second survives.
            final Ad ad = (Ad) list.get(0);
            final String key = (String) list.get(1);
            PubnativeAdHelper.slotIndex = (PubnativeAdHelper.slotNext + 101) % 128;
            final AdData asset = ad.getAsset(key);
            PubnativeAdHelper.slotIndex = (PubnativeAdHelper.slotNext + 49) % 128;
            return asset;
         }
         case 11: {
            // Expects AdData at index 0 and returns its script from getJS. Example: slotNext 1
            // gives n 122, which sets slotIndex 122 and is even, so the else branch runs. slotNext
            // becomes 187%128 = 59, and slotIndex ends as 98.
            final AdData adData = (AdData) list.get(0);
            int n = PubnativeAdHelper.slotNext + 121;
            int n2 = n % 128;
            PubnativeAdHelper.slotIndex = n2;
            String js;
            if (n % 2 != 0) {
               n2 += 65;
               PubnativeAdHelper.slotNext = n2 % 128;
               js = adData.getJS();
               PubnativeAdHelper.slotIndex = (PubnativeAdHelper.slotNext + 39) % 128;
               int n3 = 30 / 0;
            } else {
               n2 += 65;
               PubnativeAdHelper.slotNext = n2 % 128;
               js = adData.getJS();
               PubnativeAdHelper.slotIndex = (PubnativeAdHelper.slotNext + 39) % 128;
            }
            return js;
         }
         case 12: {
            // Expects an Ad and a key and returns PubnativeAdHelper.extractMetaString for them.
            // Example: slotIndex 0 gives n 69, which is odd. n2 is then 78, even, so the string is
            // returned.
            final Ad ad = (Ad) list.get(0);
            final String key = (String) list.get(1);
            int n = PubnativeAdHelper.slotIndex + 69;
            PubnativeAdHelper.slotNext = n % 128;
            if (n % 2 == 0) {
               PubnativeAdHelper.extractMetaString(ad, key);
               throw null;
            }
            final String metaString = PubnativeAdHelper.extractMetaString(ad, key);
            int n2 = PubnativeAdHelper.slotNext + 9;
            PubnativeAdHelper.slotIndex = n2 % 128;
            if (n2 % 2 != 0) {
               throw null;
            }
            return metaString;
         }
         case 13: {
            // Expects AdData at index 0 and returns getURL. Example: slotIndex 0 gives n 15, odd,
            // so the else branch runs. 117 is also odd, so the URL is read, and slotNext ends as
            // 105.
            final AdData adData = (AdData) list.get(0);
            int n = PubnativeAdHelper.slotIndex + 15;
            PubnativeAdHelper.slotNext = n % 128;
            String url;
            if (n % 2 == 0) {
               int n2 = PubnativeAdHelper.slotIndex + 117;
               PubnativeAdHelper.slotNext = n2 % 128;
               if (n2 % 2 == 0) {
                  adData.getURL();
                  throw null;
               }
               url = adData.getURL();
               int n3 = 89 / 0;
            } else {
               int n2 = PubnativeAdHelper.slotIndex + 117;
               PubnativeAdHelper.slotNext = n2 % 128;
               if (n2 % 2 == 0) {
                  adData.getURL();
                  throw null;
               }
               url = adData.getURL();
            }
            PubnativeAdHelper.slotNext = (PubnativeAdHelper.slotIndex + 105) % 128;
            return url;
         }
         case 14: {
            // Expects AdParams at index 0 and returns PubnativeAdHelper.extractAdParamsString.
            // Example: slotIndex 0 gives n 125, which is odd, and slotIndex ends as 200%128 = 72.
            final AdParams adParams = (AdParams) list.get(0);
            int n = PubnativeAdHelper.slotIndex + 125;
            PubnativeAdHelper.slotNext = n % 128;
            int n2 = n % 2;
            final String paramsString = PubnativeAdHelper.extractAdParamsString(adParams);
            if (n2 == 0) {
               int n3 = 63 / 0;
            }
            PubnativeAdHelper.slotIndex = (PubnativeAdHelper.slotNext + 75) % 128;
            return paramsString;
         }
         case 15: {
            // Expects AdParams at index 0 and returns getId. Example: slotIndex 0 gives n 75, then
            // 47, both odd, so the id is read and slotNext ends as 85.
            final AdParams adParams = (AdParams) list.get(0);
            int n = PubnativeAdHelper.slotIndex + 75;
            PubnativeAdHelper.slotNext = n % 128;
            String id;
            if (n % 2 == 0) {
               int n2 = PubnativeAdHelper.slotIndex + 47;
               PubnativeAdHelper.slotNext = n2 % 128;
               if (n2 % 2 == 0) {
                  adParams.getId();
                  throw null;
               }
               id = adParams.getId();
               int n3 = 8 / 0;
            } else {
               int n2 = PubnativeAdHelper.slotIndex + 47;
               PubnativeAdHelper.slotNext = n2 % 128;
               if (n2 % 2 == 0) {
                  adParams.getId();
                  throw null;
               }
               id = adParams.getId();
            }
            PubnativeAdHelper.slotNext = (PubnativeAdHelper.slotIndex + 85) % 128;
            return id;
         }
         case 16: {
            // Takes no arguments and returns FieldHelper.currentValue(), moving FieldHelper's own
            // counters. Example: slotNext 1 gives n 10, which is even and returns.
            int n = FieldHelper.slotNext + 9;
            FieldHelper.slotIndex = n % 128;
            if (n % 2 != 0) {
               FieldHelper.currentValue();
               throw null;
            }
            return FieldHelper.currentValue();
         }
         case 17: {
            // Expects a Smaato AdResponse at index 0 and returns its click-tracking URL list. From
            // here on, the counters moved are VastHelper's. Example: slotNext 1 gives slotIndex 4,
            // then 63 sets slotNext 63.
            final AdResponse adResponse = (AdResponse) list.get(0);
            int n = VastHelper.slotNext + 3;
            VastHelper.slotIndex = n % 128;
            if (n % 2 != 0) {
               adResponse.getClickTrackingUrls();
               throw null;
            }
            final List<String> clickTrackingUrls = adResponse.getClickTrackingUrls();
            int n2 = VastHelper.slotIndex + 59;
            VastHelper.slotNext = n2 % 128;
            if (n2 % 2 == 0) {
               throw null;
            }
            return clickTrackingUrls;
         }
         case 18: {
            // Returns the AdResponse's rich-media content string.
            final AdResponse adResponse = (AdResponse) list.get(0);
            int n = (VastHelper.slotIndex = (VastHelper.slotNext + 115) % 128) + 23;
            VastHelper.slotNext = n % 128;
            if (n % 2 == 0) {
               adResponse.getRichMediaContent();
               throw null;
            }
            final String richMediaContent = adResponse.getRichMediaContent();
            // n2 keeps slotIndex as set at the start of this case, so the final slotNext is that
            // value plus 13, mod 128.
            int n2 = VastHelper.slotIndex;
            int n3 = n2 + 43;
            VastHelper.slotNext = n3 % 128;
            if (n3 % 2 == 0) {
               int n4 = 64 / 0;
            }
            n2 += 13;
            VastHelper.slotNext = n2 % 128;
            return richMediaContent;
         }
         case 19: {
            // Returns the AdResponse's impression-tracking URL list. Both branches read it the
            // same way and store it in a raw List.
            final AdResponse adResponse = (AdResponse) list.get(0);
            int n = VastHelper.slotIndex + 89;
            int n2 = n % 128;
            VastHelper.slotNext = n2;
            List urls;
            if (n % 2 == 0) {
               n2 += 73;
               VastHelper.slotIndex = n2 % 128;
               final List<String> impressionTrackingUrls = adResponse.getImpressionTrackingUrls();
               VastHelper.slotIndex = (VastHelper.slotNext + 97) % 128;
               urls = impressionTrackingUrls;
               int n3 = 1 / 0;
            } else {
               n2 += 73;
               VastHelper.slotIndex = n2 % 128;
               final List<String> impressionTrackingUrls = adResponse.getImpressionTrackingUrls();
               VastHelper.slotIndex = (VastHelper.slotNext + 97) % 128;
               urls = impressionTrackingUrls;
            }
            return urls;
         }
         case 20: {
            // Returns the VAST object the AdResponse carries, typed Object. Example: slotIndex 0
            // gives n 97 and then 27, both odd, which reach the return.
            final AdResponse adResponse = (AdResponse) list.get(0);
            int n = VastHelper.slotIndex + 97;
            VastHelper.slotNext = n % 128;
            if (n % 2 != 0) {
               int n2 = VastHelper.slotIndex + 27;
               VastHelper.slotNext = n2 % 128;
               if (n2 % 2 == 0) {
                  adResponse.getVastObject();
                  throw null;
               }
               return adResponse.getVastObject();
            }
            int n2 = VastHelper.slotIndex + 27;
            VastHelper.slotNext = n2 % 128;
            int n3 = n2 % 2;
            adResponse.getVastObject();
            if (n3 != 0) {
               throw null;
            }
            throw null;
         }
         case 21: {
            // Reads the public vastCompanionScenario field of a VastScenario at index 0.
            final VastScenario vastScenario = (VastScenario) list.get(0);
            // Example: slotNext 1 gives slotIndex 108. n2 is 215, which sets slotNext 87, odd.
            // slotNext then ends as 179%128 = 51.
            int n = (VastHelper.slotNext + 107) % 128;
            VastHelper.slotIndex = n;
            int n2 = n + 107;
            VastHelper.slotNext = n2 % 128;
            int n3 = n2 % 2;
            final VastCompanionScenario vastCompanionScenario = vastScenario.vastCompanionScenario;
            if (n3 == 0) {
               throw null;
            }
            n += 71;
            VastHelper.slotNext = n % 128;
            return vastCompanionScenario;
         }
         case 22: {
            // Reads the resourceData field of a VastCompanionScenario. Example: slotNext 1 gives
            // slotIndex 20. Then 41 sets slotNext 41, and 54 sets slotIndex 54, which is even and
            // returns.
            final VastCompanionScenario vastCompanionScenario = (VastCompanionScenario) list.get(0);
            int n = VastHelper.slotIndex = (VastHelper.slotNext + 19) % 128;
            final VastScenarioResourceData resourceData = vastCompanionScenario.resourceData;
            int n2 = n + 21;
            int n3 = n2 % 128;
            VastHelper.slotNext = n3;
            if (n2 % 2 == 0) {
               int n4 = 40 / 0;
            }
            n3 += 13;
            VastHelper.slotIndex = n3 % 128;
            if (n3 % 2 != 0) {
               throw null;
            }
            return resourceData;
         }
         case 23: {
            // Reads the staticResources field of a VastScenarioResourceData. Example: slotIndex 0
            // gives n 43, which is odd and takes the return branch, where slotNext becomes 83 and
            // then 17.
            final VastScenarioResourceData resourceData = (VastScenarioResourceData) list.get(0);
            int n = VastHelper.slotIndex + 43;
            VastHelper.slotNext = n % 128;
            if (n % 2 != 0) {
               int n2 = VastHelper.slotIndex;
               VastHelper.slotNext = (n2 + 83) % 128;
               final StaticResource staticResources = resourceData.staticResources;
               VastHelper.slotNext = (n2 + 17) % 128;
               return staticResources;
            }
            int n2 = VastHelper.slotIndex;
            VastHelper.slotNext = (n2 + 83) % 128;
            final StaticResource staticResources = resourceData.staticResources;
            VastHelper.slotNext = (n2 + 17) % 128;
            throw null;
         }
         case 24: {
            // Reads the vastScenario field of a VastParsingResult. Example: slotNext 1 gives n 38,
            // then n2 16, both even, which reach the return.
            final VastParsingResult parsingResult = (VastParsingResult) list.get(0);
            int n = VastHelper.slotNext + 37;
            VastHelper.slotIndex = n % 128;
            if (n % 2 == 0) {
               int n2 = VastHelper.slotNext + 15;
               VastHelper.slotIndex = n2 % 128;
               int n3 = n2 % 2;
               final VastScenario vastScenario = parsingResult.vastScenario;
               if (n3 != 0) {
                  int n4 = 75 / 0;
               }
               return vastScenario;
            }
            int n2 = VastHelper.slotNext + 15;
            VastHelper.slotIndex = n2 % 128;
            int n3 = n2 % 2;
            final VastScenario vastScenario = parsingResult.vastScenario;
            if (n3 != 0) {
               int n4 = 75 / 0;
            }
            throw null;
         }
         case 25: {
            // Takes no arguments and returns the publisher id from SmaatoSdk. Example: slotNext 0
            // sets slotIndex 5 and slotNext 40, then slotIndex 159%128 = 31.
            VastHelper.slotNext = ((VastHelper.slotIndex = (VastHelper.slotNext + 5) % 128) + 35) % 128;
            final String publisherId = SmaatoSdk.getPublisherId();
            VastHelper.slotIndex = (VastHelper.slotNext + 119) % 128;
            return publisherId;
         }
         case 26: {
            // Returns the URL VastHelper.resourceUrl gets from a StaticResource. Example: slotNext
            // 1 gives n 74, even. slotNext is unchanged, so n2 is 84, even, and the URL is
            // returned.
            final StaticResource staticResource = (StaticResource) list.get(0);
            int n = VastHelper.slotNext + 73;
            VastHelper.slotIndex = n % 128;
            if (n % 2 != 0) {
               VastHelper.resourceUrl(staticResource);
               throw null;
            }
            final String resourceUrl = VastHelper.resourceUrl(staticResource);
            int n2 = VastHelper.slotNext + 83;
            VastHelper.slotIndex = n2 % 128;
            if (n2 % 2 != 0) {
               throw null;
            }
            return resourceUrl;
         }
         case 27: {
            // Returns VastHelper.creativeValue for a VastScenarioCreativeData. Example: slotNext 1
            // gives n 6, even. Then 48 is also even, so the value is returned.
            final VastScenarioCreativeData creativeData = (VastScenarioCreativeData) list.get(0);
            int n = VastHelper.slotNext + 5;
            VastHelper.slotIndex = n % 128;
            int n2 = n % 2;
            final String creativeValue = VastHelper.creativeValue(creativeData);
            if (n2 != 0) {
               int n3 = 35 / 0;
            }
            int n3 = VastHelper.slotNext + 47;
            VastHelper.slotIndex = n3 % 128;
            if (n3 % 2 != 0) {
               throw null;
            }
            return creativeValue;
         }
         case 28: {
            // Returns the creative data VastHelper.creativeDataOf takes from a
            // VastMediaFileScenario. Example: slotIndex 0 gives n 63, which is odd and returns.
            final VastMediaFileScenario vastMediaFileScenario = (VastMediaFileScenario) list.get(0);
            int n = VastHelper.slotIndex + 63;
            VastHelper.slotNext = n % 128;
            int n2 = n % 2;
            final VastScenarioCreativeData vastScenarioCreativeData = VastHelper.creativeDataOf(vastMediaFileScenario);
            if (n2 == 0) {
               int n3 = 38 / 0;
            }
            return vastScenarioCreativeData;
         }
         default: {
            // Reads vastMediaFileScenario of a VastScenario. Example: slotNext 1 gives n 92, then
            // 20, then 108, all even, which reach the return.
            final VastScenario vastScenario = (VastScenario) list.get(0);
            int n = VastHelper.slotNext + 91;
            VastHelper.slotIndex = n % 128;
            if (n % 2 == 0) {
               int n2 = VastHelper.slotNext + 19;
               VastHelper.slotIndex = n2 % 128;
               int n3 = n2 % 2;
               final VastMediaFileScenario vastMediaFileScenario = vastScenario.vastMediaFileScenario;
               if (n3 != 0) {
                  int n4 = 51 / 0;
               }
               int n4 = VastHelper.slotNext + 107;
               VastHelper.slotIndex = n4 % 128;
               if (n4 % 2 != 0) {
                  int n5 = 18 / 0;
               }
               return vastMediaFileScenario;
            }
            int n2 = VastHelper.slotNext + 19;
            VastHelper.slotIndex = n2 % 128;
            int n3 = n2 % 2;
            final VastMediaFileScenario vastMediaFileScenario = vastScenario.vastMediaFileScenario;
            if (n3 != 0) {
               int n4 = 51 / 0;
            }
            throw null;
         }
      }
   }
}
