// Stand-in for the ad4game AdMob custom-event adapter (a private AAR, not served); the app names it
// only as the key of its ad-source extras.
package com.ad4game.admobadapter;

public class AdmobCustomEventManager {
}
