// Stand-in for AppLovin's legacy GMA mediation adapter class (com.google.ads.mediation:applovin, not
// served); the app names it only as the key of its ad-source extras.
package com.applovin.mediation;

public class ApplovinAdapter {
}
