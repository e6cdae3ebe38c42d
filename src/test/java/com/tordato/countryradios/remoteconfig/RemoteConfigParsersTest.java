package com.tordato.countryradios.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.tordato.countryradios.remoteconfig.design.AbTestMainActivityColors;
import com.tordato.countryradios.remoteconfig.marketing.ContentType;
import com.tordato.countryradios.remoteconfig.marketing.MarketingPopupData;
import com.tordato.countryradios.remoteconfig.marketing.MarketingPopupRemoteConfig;
import com.tordato.countryradios.remoteconfig.marketing.OpenHomeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

/** MARKETING_POPUP and MENU_COLORS_V2 as RemoteConfigManager reads them. */
// The manifest's Application (CountryRadiosApplication) is not built yet; a plain one runs these.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteConfigParsersTest {

    @Test
    public void marketingPopupParses() {
        String json = "{\"popups\": [{\"popup_id\": \"p1\", \"promoted_function\": \"PODCASTS\","
                + "\"action_target\": {\"tab_key\": \"PODCASTS_TOP\"}, \"session_nums\": [2, 3],"
                + "\"require_never_clicked\": true, \"title\": \"T\", \"subtitle\": \"S\","
                + "\"items\": [{\"id\": 7, \"image_url\": \"http://127.0.0.1:18080/i.png\"}, {\"id\": 8}],"
                + "\"action_button_text\": \"Go\"}]}";
        MarketingPopupData popup = MarketingPopupRemoteConfig.Companion.parse(json).getPopups().get(0);
        assertEquals("p1", popup.getPopupId());
        assertEquals(ContentType.PODCASTS, popup.getPromotedFunction());
        assertEquals("PODCASTS_TOP", ((OpenHomeTab) popup.getActionTarget()).getType().getTabKey());
        assertNull(((OpenHomeTab) popup.getActionTarget()).getType().getTabPosition());
        assertEquals(new HashSet<>(Arrays.asList(2, 3)), popup.getSessionNums());
        assertEquals(2, popup.getItems().size());
        assertNull(popup.getItems().get(1).getImageUrl());
        assertEquals(true, popup.getEnabled());
    }

    @Test
    public void malformedMarketingPopupThrows() {
        try {
            MarketingPopupRemoteConfig.Companion.parse("{\"popups\": [{\"popup_id\": \"p1\"}]}");
            fail();
        } catch (Exception expected) {
            // RemoteConfigManager keeps EMPTY then.
        }
    }

    @Test
    @Config(qualifiers = "notnight")
    public void menuColorsPickTheDayValue() {
        Context context = RuntimeEnvironment.getApplication();
        AbTestMainActivityColors colors = AbTestMainActivityColors.parse(
                "{\"homeTabsBackgroundColorDay\": \"#112233\", \"homeTabsBackgroundColorNight\": \"#445566\"}");
        assertEquals(Integer.valueOf(Color.parseColor("#112233")), colors.homeTabsBackgroundColor(context));
        assertNull(colors.homeTabsTextActiveColor(context));
    }

    @Test
    @Config(qualifiers = "night")
    public void menuColorsPickTheNightValue() {
        Context context = RuntimeEnvironment.getApplication();
        AbTestMainActivityColors colors = AbTestMainActivityColors.parse(
                "{\"homeTabsBackgroundColorDay\": \"#112233\", \"homeTabsBackgroundColorNight\": \"#445566\"}");
        assertEquals(Integer.valueOf(Color.parseColor("#445566")), colors.homeTabsBackgroundColor(context));
    }
}
