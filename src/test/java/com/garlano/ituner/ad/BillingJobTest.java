package com.garlano.ituner.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.TestBillingStore;
import com.garlano.ituner.AppContext;
import com.tordato.countryradios.screens.buypremium.BuyPremiumDialogFragment;
import com.tordato.radios.sg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Billing connects at start; "buy pro" runs the purchase flow; a paid purchase makes the user premium. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobTest {

    private static void buyLifetime(FragmentActivity activity) throws Exception {
        BuyPremiumDialogFragment dialog = new BuyPremiumDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), null);
        // the prices come on a background dispatcher; before them the buy button buys nothing
        AppRun.waitFor(() -> dialog.getPriceData() != null);
        dialog.requireView().findViewById(R.id.bottom_layout).performClick();
        dialog.requireView().findViewById(R.id.primary_button).performClick();
        AppRun.idle(1500);
    }

    @Test
    public void unpaidPurchaseLeavesAdsAndPaidOneMakesThePremiumUser() throws Exception {
        TestBillingStore.reset();
        AppRun run = AppRun.start();
        assertTrue("billing connected at start", AppContext.instance.billingRepository.isConnected());

        buyLifetime((FragmentActivity) run.activity);
        assertFalse("the stand-in answers unpaid", AppContext.instance.adEventTracker.hasBoughtInApp());
        assertTrue(AdManager.shouldShowAds());

        TestBillingStore.acceptPayments();
        buyLifetime((FragmentActivity) run.activity);
        assertTrue(AppRun.waitFor(AppContext.instance.adEventTracker::hasBoughtInApp));
        assertFalse("premium hides the ads", AdManager.shouldShowAds());
        assertFalse(AdManager.canShowAds());
        TestBillingStore.reset();
    }
}
