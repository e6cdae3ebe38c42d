// Stand-in for the Tappx SDK (com.tappx.sdk.android:tappx-sdk, not served): only the members the
// Tappx adapter calls. Ads fill after a short delay unless the app key starts with "fail".
package com.tappx.sdk.android;

public enum TappxAdError { DEVELOPER_ERROR, NO_FILL, INTERNAL_ERROR, NETWORK_ERROR, SERVER_ERROR, NO_CONNECTION }
