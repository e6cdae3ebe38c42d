package com.tordato.countryradios.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;
import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.countryradios.base.viewmodel.FailedResult;
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesViewModel;
import com.tordato.countryradios.screens.reorderfavorites.ReorderTouchCallback;
import com.tordato.radios.sg.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The favourites tab - favourites, recents and recommendations, each playable. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppScreensTest.PlayRequests.class)
public class FavouritesScreenTest extends AppScreensTest {

    @Test
    public void favouritesRecentsAndRecommendationsPlay() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        // the heart of a home row, and a station heard before
        main.findViewById(R.id.ib_listing_type_grid).performClick();
        selectTab(screen(main), "Top Stations");
        assertTrue(waitUntil(() -> row(screen(main), "Orchard Jazz") != null));
        row(screen(main), "Orchard Jazz").findViewById(R.id.ib_icon_fav).performClick();
        assertTrue(waitUntil(() -> isFavourite(station(1003L))));
        UserDataHelper.addRecent(main, AppContext.instance.daoSession(), station(2002L));

        bottomTab(main, R.id.tab_favorites);
        assertEquals(R.id.tab_favorites, destination(main));
        View favourites = main.findViewById(R.id.favorites_fragment);
        View recents = main.findViewById(R.id.recents_fragment);
        View recommended = main.findViewById(R.id.recommended_fragment);
        assertTrue(waitUntil(() -> row(favourites, "Orchard Jazz") != null && row(recents, "Penang Pop") != null));
        // recommendations: the catalogue's stations of the user's country (Singapore)
        assertTrue(waitUntil(() -> row(recommended, "Lion City Hits") != null));

        row(favourites, "Orchard Jazz").performClick();
        idle(500);
        row(recents, "Penang Pop").performClick();
        idle(500);
        row(recommended, "Lion City Hits").performClick();
        idle(500);
        assertEquals(List.of(station(1003L).getMediaID(), station(2002L).getMediaID(), station(1001L).getMediaID()), PlayRequests.mediaIds);
    }

    /** The favourites section with both favourites shown, or an empty view. */
    private static View favourites(MainActivity main) {
        View section = main.findViewById(R.id.favorites_fragment);
        return section != null && row(section, "Lion City Hits") != null && row(section, "Marina Bay News") != null
                ? section : new android.widget.FrameLayout(main);
    }

    /** Which of the two favourites the section shows first. */
    private static String firstOf(View section, String a, String b) {
        String shown = texts(section);
        assertTrue(shown, shown.contains(a) && shown.contains(b));
        return shown.indexOf(a) < shown.indexOf(b) ? a : b;
    }

    private static RecyclerView openReorder(MainActivity main) throws InterruptedException {
        assertTrue(waitUntil(() -> shownById(screen(main), R.id.editList) != null));
        // The favourites' edit button has its word; Recents and Recommended show none
        assertEquals(main.getString(R.string.TRANS_COMMON_EDIT), ((android.widget.Button) shownById(screen(main), R.id.editList)).getText().toString());
        assertEquals(1, shown(screen(main), View.class).stream().filter(view -> view.getId() == R.id.editList).count());
        shownById(screen(main), R.id.editList).performClick();
        idle(1000);
        assertEquals(R.id.reorderFavoritesFragment, destination(main));
        assertTrue(waitUntil(() -> row(screen(main), "Marina Bay News") != null));
        return (RecyclerView) row(screen(main), "Marina Bay News").getParent();
    }

    @Test
    public void reorderFavouritesDragThenSaveOrCancel() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        UserDataHelper.addFavorite(main, AppContext.instance.daoSession(), station(1001L));
        UserDataHelper.addFavorite(main, AppContext.instance.daoSession(), station(1002L));
        bottomTab(main, R.id.tab_favorites);
        assertTrue(waitUntil(() -> row(main.findViewById(R.id.favorites_fragment), "Marina Bay News") != null));
        String before = firstOf(main.findViewById(R.id.favorites_fragment), "Lion City Hits", "Marina Bay News");
        String after = before.equals("Lion City Hits") ? "Marina Bay News" : "Lion City Hits";

        // drag the first row below the second (the move the screen's ItemTouchHelper makes), then save
        RecyclerView list = openReorder(main);
        new ReorderTouchCallback(51, 0).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        idle(300);
        String dragged = firstOf(list, "Lion City Hits", "Marina Bay News");
        assertEquals(after, dragged);
        main.findViewById(R.id.save).performClick();
        assertTrue(waitUntil(() -> destination(main) == R.id.tab_favorites));
        assertTrue(waitUntil(() -> favourites(main).isAttachedToWindow()
                && after.equals(firstOf(favourites(main), "Lion City Hits", "Marina Bay News"))));

        // drag again, then cancel: the saved order stays
        list = openReorder(main);
        new ReorderTouchCallback(51, 0).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        main.findViewById(R.id.cancel).performClick();
        assertTrue(waitUntil(() -> destination(main) == R.id.tab_favorites));
        assertTrue(waitUntil(() -> favourites(main).isAttachedToWindow()));
        assertEquals(after, firstOf(favourites(main), "Lion City Hits", "Marina Bay News"));
    }

    /** A failed load after the favourites were shown empties the reorder list instead of leaving stale rows. */
    @Test
    public void aFailedLoadEmptiesTheReorderList() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        UserDataHelper.addFavorite(main, AppContext.instance.daoSession(), station(1002L));
        bottomTab(main, R.id.tab_favorites);
        RecyclerView list = openReorder(main);
        androidx.fragment.app.Fragment reorder = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        new androidx.lifecycle.ViewModelProvider(reorder).get(ReorderFavoritesViewModel.class).mutableItems
                .setValue(new FailedResult(new Exception("offline")));
        idle(300);
        assertEquals(0, list.getChildCount());
    }
}
