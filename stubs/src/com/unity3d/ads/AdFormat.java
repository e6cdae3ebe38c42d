// Stand-in for the Unity Ads SDK (com.unity3d.ads:unity-ads, not served): only the members the
// Unity adapter calls.
package com.unity3d.ads;

public enum AdFormat { INTERSTITIAL, REWARDED, BANNER }
