// Stand-in for the Unity Ads SDK (com.unity3d.ads:unity-ads, not served): only the members the
// Unity adapter calls.
package com.unity3d.ads;

public class UnityAdsLoadOptions {
    private String objectId;
    private String adMarkup;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setAdMarkup(String adMarkup) {
        this.adMarkup = adMarkup;
    }

    @Override
    public String toString() {
        return "UnityAdsLoadOptions(objectId=" + objectId + ", adMarkup=" + (adMarkup == null ? null : adMarkup.length() + " chars") + ")";
    }
}
