package com.garlano.ituner.usagetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.garlano.ituner.AppContext;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tordato.countryradios.screens.AppScreensTest;
import com.tordato.countryradios.screens.main.MainActivity;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first session's first click on a station is marked once and reported as FIRST_CLICK_PLAY_ITEM. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppScreensTest.PlayRequests.class)
public class FirstClickTest extends AppScreensTest {

    @Test
    public void firstSessionsFirstClickIsMarkedOnce() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        UsageTracker tracker = AppContext.instance.usageTracker;
        assertTrue(waitUntil(() -> tracker.getSessionsCount() == 1));
        assertFalse(tracker.isFirstClickComplete());
        List<String> events = FirebaseAnalytics.getInstance(main).loggedEvents;

        selectTab(screen(main), "Top Stations");
        assertTrue(waitUntil(() -> shownList(screen(main)) != null));
        RecyclerView list = shownList(screen(main));
        list.getChildAt(0).performClick();
        idle(500);
        list.getChildAt(1).performClick();
        idle(500);

        assertTrue(tracker.isFirstClickComplete());
        assertEquals(1, Collections.frequency(events, "FIRST_CLICK_PLAY_ITEM"));
    }
}
