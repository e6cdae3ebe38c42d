package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Android Auto and other controllers, and session controls: a media browser client plays the car's
 * part against the running app's MediaService2: root, folders, search, play from a browsed folder, then next,
 * previous, pause, play, favourite through the rating and stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class CarBrowserTest {
    RunningApp run;
    MediaBrowserCompat browser;
    MediaControllerCompat controller;
    final Map<String, List<MediaBrowserCompat.MediaItem>> folders = new ConcurrentHashMap<>();
    final List<Integer> states = new java.util.concurrent.CopyOnWriteArrayList<>();

    @After
    public void close() {
        run.close();
    }

    void connectCar() throws Exception {
        run = new RunningApp();
        run.start();
        PlayStationTest.station(1001L);
        boolean[] connected = new boolean[1];
        browser = new MediaBrowserCompat(run.app, new ComponentName(run.app, MediaService2.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        connected[0] = true;
                    }
                }, null);
        browser.connect();
        assertTrue("connected", RunningApp.waitFor(20, () -> connected[0]));
        controller = new MediaControllerCompat(run.app, browser.getSessionToken());
        controller.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                states.add(state.getState());
            }
        });
    }

    List<MediaBrowserCompat.MediaItem> open(String folder) {
        browser.subscribe(folder, new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
                folders.put(parentId, new ArrayList<>(children));
            }
        });
        assertTrue(folder, RunningApp.waitFor(30, () -> folders.containsKey(folder)));
        return folders.get(folder);
    }

    String playing() {
        return controller.getMetadata() == null ? null
                : controller.getMetadata().getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
    }

    boolean reaches(int state) {
        return RunningApp.waitFor(90, () -> states.contains(state));
    }

    @Test
    public void carBrowsesSearchesAndPlays() throws Exception {
        connectCar();
        assertEquals("__ROOT__", browser.getRoot());
        List<String> top = new ArrayList<>();
        for (MediaBrowserCompat.MediaItem item : open("__ROOT__")) {
            top.add(item.getMediaId());
        }
        assertTrue(top.toString(), top.contains("NAV_STATION_TOPS"));
        List<MediaBrowserCompat.MediaItem> stations = open("NAV_STATION_TOPS");
        assertTrue(stations.toString(), stations.size() >= 2 && stations.get(0).isPlayable());

        List<MediaBrowserCompat.MediaItem> found = new ArrayList<>();
        boolean[] answered = new boolean[1];
        browser.search("Lion", null, new MediaBrowserCompat.SearchCallback() {
            @Override
            public void onSearchResult(String query, Bundle extras, List<MediaBrowserCompat.MediaItem> items) {
                found.addAll(items);
                answered[0] = true;
            }
        });
        assertTrue("search", RunningApp.waitFor(30, () -> answered[0]));
        assertEquals("Radio:1001", found.get(0).getMediaId());

        controller.getTransportControls().playFromMediaId(stations.get(0).getMediaId(), new Bundle());
        assertTrue("playing", reaches(PlaybackStateCompat.STATE_PLAYING));
        assertEquals(stations.get(0).getMediaId(), playing());
    }

    /** A user in a country the catalogue has no row for (FR) gets an empty podcasts folder. */
    @Test
    public void podcastsFolderOfACountryNotInTheCatalogueIsEmpty() throws Exception {
        connectCar();
        assertTrue("geolocation", RunningApp.waitFor(30, () -> com.google.common.util.concurrent.t.c_3 != null));
        com.bumptech.glide.c.r(com.tordato.radios.sg.R.string.pref_key_location_ip_country_code, run.app, "FR");
        assertTrue(open("NAV_PODCASTS").isEmpty());
    }

    @Test
    public void voiceSearchPlaysTheStationItNames() throws Exception {
        connectCar();
        controller.getTransportControls().playFromSearch("orchard jazz", new Bundle());
        assertTrue("playing", RunningApp.waitFor(90, () -> "Radio:1003".equals(playing())
                && states.contains(PlaybackStateCompat.STATE_PLAYING)));
    }

    @Test
    public void sessionControlsDriveThePlayer() throws Exception {
        connectCar();
        List<MediaBrowserCompat.MediaItem> stations = open("NAV_STATION_TOPS");
        // the last of the tops: the first one is the station the first session's autoplay is already playing, which
        // a new play leaves as it is (no queue from the folder)
        controller.getTransportControls().playFromMediaId(stations.get(2).getMediaId(), new Bundle());
        assertTrue("playing", RunningApp.waitFor(90, () -> stations.get(2).getMediaId().equals(playing())
                && states.contains(PlaybackStateCompat.STATE_PLAYING)));

        controller.getTransportControls().skipToPrevious();
        assertTrue("previous", RunningApp.waitFor(30, () -> stations.get(1).getMediaId().equals(playing())));
        controller.getTransportControls().skipToNext();
        assertTrue("next", RunningApp.waitFor(30, () -> stations.get(2).getMediaId().equals(playing())));
        states.clear();
        assertTrue("playing again", reaches(PlaybackStateCompat.STATE_PLAYING));

        controller.getTransportControls().pause();
        assertTrue("paused", reaches(PlaybackStateCompat.STATE_PAUSED));
        states.clear();
        controller.getTransportControls().play();
        assertTrue("resumed", reaches(PlaybackStateCompat.STATE_PLAYING));

        controller.getTransportControls().setRating(RatingCompat.newHeartRating(true));
        PlaybackController coordinator = run.service.playbackCoordinator;
        assertTrue("favourite", RunningApp.waitFor(20, () -> coordinator.isFavourite(coordinator.getCurrentStation())));

        controller.getTransportControls().stop();
        assertTrue("stopped", RunningApp.waitFor(30, () -> !coordinator.getPlayer().localPlayer.player.getPlayWhenReady()));
    }
}
