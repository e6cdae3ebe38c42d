package com.garlano.coreprovider.ads.notgdpr;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The consent screen for users outside the GDPR area. Written from its one caller, the merged
 * androidx.compose.runtime.snapshots.f (kind 18 reads its app_header_name); nothing in the tree
 * starts it, so it has no manifest entry.
 */
public final class NotGdprConsentActivity extends AppCompatActivity {
    public static final NotGdprConsentCompanion Companion = new NotGdprConsentCompanion();
}
