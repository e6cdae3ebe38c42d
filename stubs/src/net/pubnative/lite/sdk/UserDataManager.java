// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the user's consent as the app
// grants or denies it.
package net.pubnative.lite.sdk;

public class UserDataManager {
    private Boolean consent;

    public void grantConsent() {
        consent = Boolean.TRUE;
    }

    public void denyConsent() {
        consent = Boolean.FALSE;
    }

    public boolean canCollectData() {
        return Boolean.TRUE.equals(consent);
    }
}
