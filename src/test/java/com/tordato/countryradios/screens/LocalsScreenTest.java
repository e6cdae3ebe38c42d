package com.tordato.countryradios.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garlano.ituner.AppContext;
import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.radios.sg.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Locals - the regions with their station counts, a region's stations, and near me with the search header. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppScreensTest.PlayRequests.class)
public class LocalsScreenTest extends AppScreensTest {

    @Test
    public void regionsWithCountsOpenTheRegionsStations() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        // list layout (the header's switch), so the rows carry their heart
        main.findViewById(R.id.ib_listing_type_grid).performClick();
        bottomTab(main, R.id.tab_locals);
        assertTrue(waitUntil(() -> row(screen(main), "Marina Bay") != null));
        assertEquals(R.id.tab_locals_regions, destination(main));
        assertNotNull(shownText(row(screen(main), "Editors' picks"), "3 stations"));
        assertNotNull(shownText(row(screen(main), "Marina Bay"), "2 stations"));

        clickRow(main, "Marina Bay");
        assertEquals(R.id.regionDetailFragment, destination(main));
        clickRow(main, "Marina Bay News");
        assertEquals(List.of(station(1002L).getMediaID()), PlayRequests.mediaIds);

        assertTrue(!isFavourite(station(1003L)));
        row(screen(main), "Orchard Jazz").findViewById(R.id.ib_icon_fav).performClick();
        assertTrue(waitUntil(() -> isFavourite(station(1003L))));
    }

    @Test
    public void withOneRegionLocalsIsNearMeWithTheSearchHeader() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        AppContext.instance.daoSession().getGDAORadioListDao().deleteByKey(2L);
        bottomTab(main, R.id.tab_locals);
        assertTrue(waitUntil(() -> destination(main) == R.id.tab_locals_near_me));
        assertNotNull(shownById(screen(main), R.id.et_search));
        // the stations near the network's location (Singapore)
        clickRow(main, "Lion City Hits");
        assertEquals(List.of(station(1001L).getMediaID()), PlayRequests.mediaIds);
    }
}
