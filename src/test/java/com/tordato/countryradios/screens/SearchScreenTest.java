package com.tordato.countryradios.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garlano.mytuner.dataprovider.api.APIBody;
import com.garlano.mytuner.dataprovider.api.ApiHolder;
import com.garlano.mytuner.dataprovider.api.SearchApi;
import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.radios.sg.R;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search from the home header - mixed, station and podcast results, show more, open a podcast and come back, empty query. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppScreensTest.PlayRequests.class)
public class SearchScreenTest extends AppScreensTest {

    private static EditText openSearch(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.et_search).performClick();
        idle(1000);
        assertEquals(R.id.searchFragment, destination(main));
        return (EditText) shownById(screen(main), R.id.etSearch);
    }

    /** The search pager's page on screen (the pager keeps its neighbours laid out beside it). */
    private static View page(MainActivity main) {
        ViewPager2 pager = (ViewPager2) shownById(screen(main), R.id.cr_search_view_pager);
        if (pager == null) {
            return new android.widget.FrameLayout(main); // hidden while a search loads
        }
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View page = pages.getLayoutManager().findViewByPosition(pager.getCurrentItem());
        return page == null ? pager : page;
    }

    /** How many stations a result list holds (beside its ads and its "more" row). */
    private static int stations(RecyclerView list) {
        int count = 0;
        for (Object item : ((com.tordato.countryradios.base.adapters.BaseItemAdapter) list.getAdapter()).items) {
            if (item instanceof com.tordato.countryradios.base.adapters.utils.ItemWrapper
                    && ((com.tordato.countryradios.base.adapters.utils.ItemWrapper<?>) item).getValue()
                    instanceof com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void queryShowsMixedThenStationAndPodcastResults() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        EditText query = openSearch(main);
        query.setText("rock");
        // stations and podcasts in the "All" page
        assertTrue(waitUntil(() -> row(screen(main), "KL Rock") != null && row(screen(main), "Rock History") != null));
        assertNotNull(row(screen(main), "Austin Rock City"));

        selectTab(screen(main), main.getString(R.string.TRANS_DRAWER_ROW_PODCASTS));
        assertTrue(waitUntil(() -> row(page(main), "Rock History") != null && row(page(main), "KL Rock") == null));
        selectTab(screen(main), main.getString(R.string.TRANS_DRAWER_ROW_STATIONS));
        assertTrue(waitUntil(() -> row(page(main), "KL Rock") != null && row(page(main), "Rock History") == null));

        // the first click on a result of the query is sent as search feedback, as a station
        List<String> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
        SearchApi api = ApiHolder.searchApi;
        ApiHolder.searchApi = (SearchApi) Proxy.newProxyInstance(SearchApi.class.getClassLoader(),
                new Class<?>[] {SearchApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendSearchFeedback")) {
                        APIBody.SearchFeedbackBody body = (APIBody.SearchFeedbackBody) args[0];
                        feedback.add(body.entityType + " " + body.query);
                    }
                    return method.invoke(api, args);
                });
        clickRow(main, "KL Rock");
        assertEquals(List.of(station(2001L).getMediaID()), PlayRequests.mediaIds);
        assertTrue(waitUntil(() -> feedback.equals(List.of("radio rock"))));
    }

    @Test
    public void showMoreListsEveryStationAndAPodcastOpens() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        EditText query = openSearch(main);
        // every station matches "a" (name, genre or city): more than the All page previews
        query.setText("a");
        assertTrue(waitUntil(() -> shownText(page(main), "See all (7)") != null));
        RecyclerView preview = (RecyclerView) row(page(main), "Lion City Hits").getParent();
        assertEquals(5, stations(preview));
        shownText(page(main), "See all (7)").performClick();
        idle(1000);
        // the stations page: every one of them
        assertEquals(1, ((ViewPager2) shownById(screen(main), R.id.cr_search_view_pager)).getCurrentItem());
        assertTrue(waitUntil(() -> row(page(main), "Lion City Hits") != null));
        assertEquals(7, stations((RecyclerView) row(page(main), "Lion City Hits").getParent()));

        selectTab(screen(main), "All");
        query.setText("history");
        clickRow(main, "Rock History");
        assertEquals(R.id.podcastDetailFragment, destination(main));

        // Back shows the results again, and a result on the Podcasts page still opens
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(waitUntil(() -> destination(main) == R.id.searchFragment && row(page(main), "Rock History") != null));
        selectTab(screen(main), main.getString(R.string.TRANS_DRAWER_ROW_PODCASTS));
        assertTrue(waitUntil(() -> row(page(main), "Rock History") != null));
        row(page(main), "Rock History").performClick();
        idle(1000);
        assertEquals(R.id.podcastDetailFragment, destination(main));
    }

    @Test
    public void emptyQueryShowsNoResultsAndNoError() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        EditText query = openSearch(main);
        query.setText("jazz");
        assertTrue(waitUntil(() -> row(screen(main), "Orchard Jazz") != null));
        query.setText("  ");
        assertTrue(waitUntil(() -> row(screen(main), "Orchard Jazz") == null));
        idle(1000);
        assertNull(shownText(screen(main), main.getString(R.string.TRANS_NETWORK_ERROR)));
        assertEquals(null, shownList(screen(main)));
    }
}
