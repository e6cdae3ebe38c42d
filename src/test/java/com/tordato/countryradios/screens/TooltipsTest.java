package com.tordato.countryradios.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.tordato.countryradios.screens.common.tooltips.parsing.FavoritesTab;
import com.tordato.countryradios.screens.common.tooltips.parsing.HighlightHomeTab;
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The TOOLTIPS remote-config value as TooltipShowCoroutine reads it. */
// The manifest's Application (CountryRadiosApplication) is not built yet; a plain one runs these.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TooltipsTest {

    @Test
    public void tooltipsParseFromRemoteConfig() {
        List<TooltipData> tooltips = TooltipData.Companion.parseList("[{\"message\": \"Try podcasts\", \"show_on_sessions\": [2, 3],"
                + " \"screen_type\": \"HOME\", \"tab_key\": \"PODCASTS_TOP\"},"
                + " {\"message\": \"Your favourites\", \"show_on_sessions\": [4], \"screen_type\": \"FAVORITES\"}]");
        assertEquals(2, tooltips.size());
        TooltipData home = tooltips.get(0);
        assertEquals(new HashSet<>(Arrays.asList(2, 3)), home.getShowOnSessions());
        assertEquals("PODCASTS_TOP", ((HighlightHomeTab) home.getScreenType()).getTabKey());
        assertEquals("pref_key_tooltip_home_key_PODCASTS_TOP", home.getPreferenceKey());
        assertSame(FavoritesTab.INSTANCE, tooltips.get(1).getScreenType());
        assertEquals("pref_key_tooltip_feature_used_favorites", TooltipData.Companion.featureKey(FavoritesTab.INSTANCE));
    }

    @Test
    public void malformedTooltipsThrow() {
        try {
            TooltipData.Companion.parseList("[{\"screen_type\": \"HOME\"}]");
            fail();
        } catch (Exception expected) {
            // TooltipShowCoroutine then shows no tooltip.
        }
    }
}
