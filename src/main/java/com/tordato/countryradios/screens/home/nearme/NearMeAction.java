/*
 * Acts as a Kotlin no-argument callback whose invoke runs one of three operations on a
 * NearMeFragment, chosen by the int action. Action 0 detaches and releases the fragment's list
 * adapter. Action 1 calls fetchLocation. Any other value dismisses and drops the fragment's
 * snackbar.
 */
package com.tordato.countryradios.screens.home.nearme;

import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.google.android.material.snackbar.Snackbar;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NearMeAction implements Function0 {
    public final int action;
    public final NearMeFragment fragment;

    public NearMeAction(NearMeFragment nearMeFragment, int action) {
        this.action = action;
        this.fragment = nearMeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                NearMeFragment nearMeFragment = this.fragment;
                TabItemAdapter tabItemAdapter = nearMeFragment.adapter;
                if (tabItemAdapter != null) {
                    // The click listener is cleared before destroyAds, and the adapter reference
                    // is then nulled, so later code that checks the field finds null and skips it.
                    tabItemAdapter.clickListener = null;
                }
                if (tabItemAdapter != null) {
                    tabItemAdapter.destroyAds();
                }
                nearMeFragment.adapter = null;
                break;
            }
            case 1:
                this.fragment.fetchLocation();
                break;
            // Catches every action other than 0 and 1, so 2, or even -1, dismisses the snackbar.
            default: {
                NearMeFragment nearMeFragment = this.fragment;
                Snackbar snackbar = nearMeFragment.snackbar;
                if (snackbar != null) {
                    snackbar.dismiss();
                }
                nearMeFragment.snackbar = null;
                break;
            }
        }
        // Function0 must return a value, so Unit.INSTANCE stands in for a void result to Kotlin
        // callers.
        return Unit.INSTANCE;
    }
}
