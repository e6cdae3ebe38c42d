package com.tordato.countryradios.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.radios.sg.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The home screen's server tabs, play, favourite, grid/list, and the RECENTS and NEAR_ME tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppScreensTest.PlayRequests.class)
public class HomeScreenTest extends AppScreensTest {

    @Test
    public void topStationsTabPlaysAndFavouritesInBothLayouts() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        selectTab(screen(main), "Top Stations");
        assertTrue(texts(screen(main)), waitUntil(() -> shownList(screen(main)) != null));
        RecyclerView list = shownList(screen(main));
        TabItemAdapter adapter = (TabItemAdapter) list.getAdapter();
        assertTrue(adapter.isGridMode());
        MediaItem3 first = (MediaItem3) adapter.getItem(0);

        list.getChildAt(0).performClick();
        idle(500);
        assertEquals(List.of(first.getMediaID()), PlayRequests.mediaIds);

        // the header's switch: grid -> list, and the rows get their heart
        main.findViewById(R.id.ib_listing_type_grid).performClick();
        idle(500);
        list = shownList(screen(main));
        assertFalse(((TabItemAdapter) list.getAdapter()).isGridMode());
        View heart = list.getChildAt(0).findViewById(R.id.ib_icon_fav);
        assertNotNull(heart);
        assertFalse(isFavourite(first));
        heart.performClick();
        assertTrue(waitUntil(() -> isFavourite(first)));
        heart.performClick();
        assertTrue(waitUntil(() -> !isFavourite(first)));
    }

    /** The grid/list switch with a native ad in the top list (the grid places one after six stations' first row, the list none). */
    @Test
    public void gridListSwitchWithANativeAdInTheList() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        selectTab(screen(main), "Top Stations");
        assertTrue(texts(screen(main)), waitUntil(() -> shownList(screen(main)) != null));
        TabItemAdapter adapter = (TabItemAdapter) shownList(screen(main)).getAdapter();
        adapter.updateItems(main, List.of(station(1001L), station(1002L), station(1003L), station(2001L), station(2002L),
                station(3001L)));
        idle(500);
        assertEquals(7, adapter.getItemCount());

        main.findViewById(R.id.ib_listing_type_grid).performClick();
        idle(500);
        assertFalse(adapter.isGridMode());
        assertEquals(6, adapter.getItemCount());
        main.findViewById(R.id.ib_listing_type_list).performClick();
        idle(500);
        assertTrue(adapter.isGridMode());
        assertEquals(7, adapter.getItemCount());
    }

    /** A tapped push's countryradios://radio/ID link, through the splash, plays its station on a cold start. */
    @Test
    public void radioLinkPlaysItsStationOnAColdStart() throws Exception {
        updateCatalogue();
        startApp(new Intent(AppContext.instance, com.tordato.countryradios.screens.splash.SplashActivity.class)
                .setData(android.net.Uri.parse("countryradios://radio/1002")));
        String asked = station(1002L).getMediaID();
        assertTrue(String.valueOf(PlayRequests.mediaIds), waitUntil(() -> PlayRequests.mediaIds.contains(asked)));
    }

    /** After the first session's autoplay, a link on a later start plays its station, and no autoplay follows. */
    @Test
    public void aLinkAfterTheFirstAutoplayIsNotPlayedOver() throws Exception {
        syncCatalogue(startApp());
        PlayRequests.autoplays.clear();
        MainActivity main = startApp(new Intent(AppContext.instance, com.tordato.countryradios.screens.splash.SplashActivity.class)
                .setData(android.net.Uri.parse("countryradios://radio/1002")));
        String asked = station(1002L).getMediaID();
        assertTrue(waitUntil(() -> PlayRequests.mediaIds.contains(asked)));
        assertTrue(waitUntil(() -> shownList(screen(main)) != null));
        idle(2000);
        assertEquals(List.of(), PlayRequests.autoplays);
    }

    /** A radio link with add_favorite=1 asks to add its station; accepted, the station becomes a favourite. */
    @Test
    public void radioLinkAsksToAddItsStationToTheFavourites() throws Exception {
        updateCatalogue();
        startApp(new Intent(AppContext.instance, com.tordato.countryradios.screens.splash.SplashActivity.class)
                .setData(android.net.Uri.parse("countryradios://radio/1002?add_favorite=1")));
        assertTrue(waitUntil(() -> prompt() != null));
        prompt().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> isFavourite(station(1002L))));
    }

    private static androidx.appcompat.app.AlertDialog prompt() {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) return (androidx.appcompat.app.AlertDialog) dialog;
        }
        return null;
    }

    /** With a favourite saved, the app opens on the favourites tab once the main screen is resumed. */
    @Test
    public void aStartWithFavouritesOpensTheFavouritesTab() throws Exception {
        updateCatalogue();
        UserDataHelper.addFavorite(AppContext.instance, AppContext.instance.daoSession(), station(1001L));
        MainActivity main = startApp();
        assertTrue(waitUntil(() -> destination(main) == R.id.tab_favorites));
    }

    @Test
    public void recentsTabListsWhatWasPlayed() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        // the row the playback service keeps of a played station
        UserDataHelper.addRecent(main, AppContext.instance.daoSession(), station(1003L));
        selectTab(screen(main), "Recents");
        clickRow(main, "Orchard Jazz");
        assertEquals(List.of(station(1003L).getMediaID()), PlayRequests.mediaIds);
    }

    /** The header's grid/list switch turns the Near me list too. */
    @Test
    public void nearMeSwitchesBetweenGridAndList() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        selectTab(screen(main), "Near me");
        assertTrue(waitUntil(() -> row(screen(main), "Lion City Hits") != null));
        main.findViewById(R.id.ib_listing_type_grid).performClick();
        idle(500);
        assertFalse(((TabItemAdapter) ((RecyclerView) row(screen(main), "Lion City Hits").getParent()).getAdapter()).isGridMode());
    }

    /** Leaving Near me releases its list with its view: the rows' click listener is dropped. */
    @Test
    public void nearMeReleasesItsListWithItsView() throws Exception {
        MainActivity main = startApp();
        syncCatalogue(main);
        selectTab(screen(main), "Near me");
        assertTrue(waitUntil(() -> row(screen(main), "Lion City Hits") != null));
        TabItemAdapter adapter = (TabItemAdapter) ((RecyclerView) row(screen(main), "Lion City Hits").getParent()).getAdapter();
        assertNotNull(adapter.clickListener);
        bottomTab(main, R.id.tab_favorites);
        assertTrue(waitUntil(() -> adapter.clickListener == null));
    }

    @Test
    public void nearMeWithoutLocationOffersRetryAndTheSettings() throws Exception {
        MainActivity main = startApp();
        // no catalogue yet: nothing near the network's location
        selectTab(screen(main), "Near me");
        assertTrue(waitUntil(() -> shownById(screen(main), R.id.btn_first_time) != null));
        TextView retry = (TextView) shownById(screen(main), R.id.btn_first_time);
        assertEquals(main.getString(R.string.retry), retry.getText().toString());
        assertNotNull(shownText(screen(main), main.getString(R.string.permission_denied_bubble_location_message)));

        retry.performClick();
        idle(500);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_COARSE_LOCATION));
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        idle(500);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());
    }
}
