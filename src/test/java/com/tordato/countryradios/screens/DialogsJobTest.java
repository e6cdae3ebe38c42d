package com.tordato.countryradios.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.garlano.ituner.AppContext;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.remoteconfig.RemoteConfigManager;
import com.tordato.countryradios.screens.datacollection.consent.DataCollectionConsentActivity;
import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.countryradios.screens.marketing.MarketingPopupDialogFragment;
import com.tordato.radios.sg.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Once consent needs no popup (MainActivity.handleResumed), the session's marketing popup (MARKETING_POPUP)
 * shows: a tile plays its station, the action button opens the home tab it names; the data-collection consent screen
 * answers accept / reject. (The tooltips' balloon shakes forever, which keeps Robolectric's looper busy: TooltipsTest
 * covers TOOLTIPS.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppScreensTest.PlayRequests.class)
public class DialogsJobTest extends AppScreensTest {

    private static MarketingPopupDialogFragment popup(MainActivity main) {
        return (MarketingPopupDialogFragment) main.getSupportFragmentManager().findFragmentByTag("marketing_popup");
    }

    @Test
    public void marketingPopupFromRemoteConfig() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        int session = AppContext.instance.usageTracker.getSessionsCount();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(java.util.Map.of("MARKETING_POPUP",
                "{\"popups\": [{\"popup_id\": \"top\", \"promoted_function\": \"PODCASTS\","
                        + " \"action_target\": {\"tab_key\": \"PODCASTS_TOP\"}, \"session_nums\": [" + session + "],"
                        + " \"title\": \"Try these\", \"subtitle\": \"Picked for you\", \"action_button_text\": \"Podcasts\","
                        + " \"items\": [{\"id\": 1001}, {\"id\": 1003}, {\"id\": 424242}]}]}"));
        CountryRadiosApplication.instance.remoteConfigManager = new RemoteConfigManager(CountryRadiosApplication.instance);
        main.handleResumed();
        assertTrue(waitUntil(() -> popup(main) != null && popup(main).getView() != null));
        View dialog = popup(main).getView();
        assertTrue(texts(dialog), texts(dialog).contains("Try these|") && texts(dialog).contains("Picked for you|"));
        // the unknown item id has no station: two tiles, the second one Orchard Jazz
        androidx.recyclerview.widget.RecyclerView tiles = dialog.findViewById(R.id.rv_grid);
        assertEquals(2, tiles.getAdapter().getItemCount());
        tiles.getChildAt(1).performClick();
        idle(1000);
        assertEquals(List.of(station(1003L).getMediaID()), PlayRequests.mediaIds);

        main.handleResumed();
        assertTrue(waitUntil(() -> popup(main) != null && popup(main).getView() != null));
        popup(main).getView().findViewById(R.id.btn_action).performClick();
        assertTrue(waitUntil(() -> {
            List<TabLayout> tabs = shown(screen(main), TabLayout.class);
            return !tabs.isEmpty() && tabs.get(0).getSelectedTabPosition() >= 0
                    && "Top Podcasts".contentEquals(tabs.get(0).getTabAt(tabs.get(0).getSelectedTabPosition()).getText());
        }));
    }

    @Test
    public void consentScreenAnswersAcceptAndReject() {
        DataCollectionConsentActivity accept = Robolectric.buildActivity(DataCollectionConsentActivity.class).setup().get();
        accept.binding.btnConsentYes.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(accept).getResultCode());
        assertTrue(accept.isFinishing());
        DataCollectionConsentActivity reject = Robolectric.buildActivity(DataCollectionConsentActivity.class).setup().get();
        reject.binding.btnConsentNo.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(reject).getResultCode());
        assertNotNull(reject.binding.tvTitle.getText());
    }
}
