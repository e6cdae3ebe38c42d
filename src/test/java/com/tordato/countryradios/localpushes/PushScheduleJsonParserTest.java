package com.tordato.countryradios.localpushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tordato.countryradios.localpushes.spec.LocalPushCategory;
import com.tordato.countryradios.localpushes.spec.LocalPushNotification;
import com.tordato.countryradios.localpushes.spec.LocalPushNotificationSchedule;
import com.tordato.countryradios.localpushes.spec.LocalPushNotificationSpec;
import com.tordato.countryradios.localpushes.spec.PushScheduleJsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The LOCAL_PUSHES remote-config value becomes the campaigns RemoteConfigManager hands to the scheduler. */
// The manifest's Application (CountryRadiosApplication) is not built yet; a plain one runs these.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushScheduleJsonParserTest {

    @Test
    public void parsesCategoriesSchedulesAndPushes() throws Exception {
        String json = "{\"schema_version\": 1,"
                + "\"churned_7_days_or_more\": [{\"days_after_first_open\": 3, \"offset_minutes\": 30,"
                + "  \"pushes\": [{\"title\": \"We miss you\", \"content\": \"Listen to [radio_fav]\", \"playable\": \"radio_fav\"},"
                + "              {\"title\": \"Hi\", \"content\": \"Tune in\", \"playable\": \"  \"}]}],"
                + "\"podcast_listener\": {\"enabled\": true, \"schedules\": [{\"days_after_first_open\": 0,"
                + "  \"pushes\": [{\"title\": \"New episodes\", \"content\": \"c\"}]}]}}";
        LocalPushNotificationSpec spec = PushScheduleJsonParser.parseSchedules(json);

        List<LocalPushNotificationSchedule> churned = spec.getCategories().get(LocalPushCategory.CHURNED_7_DAYS_OR_MORE);
        assertEquals(1, churned.size());
        assertEquals(3, churned.get(0).getDaysAfterFirstOpen());
        assertEquals(30, churned.get(0).getOffsetMinutes());
        assertEquals(new LocalPushNotification("We miss you", "Listen to [radio_fav]", "radio_fav"), churned.get(0).getPushes().get(0));
        // A blank playable opens no specific content.
        assertNull(churned.get(0).getPushes().get(1).getPlayable());

        List<LocalPushNotificationSchedule> podcasts = spec.getCategories().get(LocalPushCategory.PODCAST_LISTENER);
        assertEquals(0, podcasts.get(0).getDaysAfterFirstOpen());
        assertEquals(0, podcasts.get(0).getOffsetMinutes());
    }

    @Test
    public void otherSchemaVersionGivesNoCampaigns() throws Exception {
        assertSame(LocalPushNotificationSpec.EMPTY, PushScheduleJsonParser.parseSchedules("{\"schema_version\": 2}"));
        assertSame(LocalPushNotificationSpec.EMPTY, PushScheduleJsonParser.parseSchedules("{}"));
    }

    @Test
    public void disabledUnknownAndIncompleteEntriesAreSkipped() throws Exception {
        String json = "{\"schema_version\": 1,"
                + "\"zapping_greater_than_3\": {\"enabled\": false, \"schedules\": [{\"days_after_first_open\": 1, \"pushes\": [{\"title\": \"t\"}]}]},"
                + "\"no_such_category\": [{\"days_after_first_open\": 1, \"pushes\": [{\"title\": \"t\"}]}],"
                + "\"play_radio_less_than_1\": [{\"pushes\": [{\"title\": \"no day\"}]},"
                + "  {\"days_after_first_open\": 2, \"enabled\": false, \"pushes\": [{\"title\": \"off\"}]},"
                + "  {\"days_after_first_open\": 2, \"pushes\": []}]}";
        LocalPushNotificationSpec spec = PushScheduleJsonParser.parseSchedules(json);

        assertFalse(spec.getCategories().containsKey(LocalPushCategory.ZAPPING_GREATER_THAN_3));
        assertEquals(1, spec.getCategories().size());
        // The category is kept even when none of its schedules survive.
        assertTrue(spec.getCategories().get(LocalPushCategory.PLAY_RADIO_LESS_THAN_1).isEmpty());
    }

    @Test
    public void categoryKeysRoundTrip() {
        for (LocalPushCategory category : LocalPushCategory.values()) {
            assertSame(category, LocalPushCategory.getCategory(category.getKey()));
        }
        assertNull(LocalPushCategory.getCategory("unknown"));
    }
}
