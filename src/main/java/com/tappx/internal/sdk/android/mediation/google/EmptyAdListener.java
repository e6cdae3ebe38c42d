/*
 * AdMob ad listener with no overrides, so all ad events use the inherited default handlers.
 */
package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.AdListener;

public final class EmptyAdListener extends AdListener {
}
