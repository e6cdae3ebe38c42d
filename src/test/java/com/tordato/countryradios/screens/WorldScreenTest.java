package com.tordato.countryradios.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.radios.sg.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** World - by genre and by country with counts, then the filtered stations: play and favourite. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppScreensTest.PlayRequests.class)
public class WorldScreenTest extends AppScreensTest {

    @Test
    public void byGenreThenItsStations() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        main.findViewById(R.id.ib_listing_type_grid).performClick();
        bottomTab(main, R.id.tab_world);
        clickRow(main, main.getString(R.string.TRANS_MENU_ROW_STATIONS_GENRE));
        assertEquals(R.id.worldPlayablesByGenreFragment, destination(main));
        // the world's stations: those of the other countries (the user's is Singapore)
        assertTrue(waitUntil(() -> row(screen(main), "Rock") != null));
        assertNotNull(shownText(row(screen(main), "Rock"), "2 stations"));
        assertNull(row(screen(main), "Jazz"));

        clickRow(main, "Rock");
        assertEquals(R.id.worldPlayablesFilterListFragment, destination(main));
        clickRow(main, "Austin Rock City");
        assertEquals(List.of(station(3002L).getMediaID()), PlayRequests.mediaIds);
        row(screen(main), "KL Rock").findViewById(R.id.ib_icon_fav).performClick();
        assertTrue(waitUntil(() -> isFavourite(station(2001L))));
    }

    @Test
    public void byCountryThenItsStations() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        bottomTab(main, R.id.tab_world);
        clickRow(main, main.getString(R.string.TRANS_MENU_ROW_STATIONS_COUNTRY));
        assertEquals(R.id.worldPlayablesByCountryFragment, destination(main));
        assertTrue(waitUntil(() -> row(screen(main), "Malaysia") != null));
        assertNotNull(shownText(row(screen(main), "Malaysia"), "2 stations"));
        assertNull(row(screen(main), "Singapore"));

        clickRow(main, "Malaysia");
        assertEquals(R.id.worldPlayablesFilterListFragment, destination(main));
        assertTrue(waitUntil(() -> row(screen(main), "Penang Pop") != null));
        clickRow(main, "KL Rock");
        assertEquals(List.of(station(2001L).getMediaID()), PlayRequests.mediaIds);
    }
}
