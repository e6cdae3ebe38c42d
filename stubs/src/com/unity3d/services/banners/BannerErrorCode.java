// Stand-in for the Unity Ads SDK (com.unity3d.ads:unity-ads, not served): only the members the
// Unity adapter calls.
package com.unity3d.services.banners;

public enum BannerErrorCode { UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL }
