package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.TestApp;
import com.tordato.countryradios.screens.common.adapters.PlayItemListener;
import com.tordato.countryradios.screens.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tap on a station in a list plays its stream (stream stand-in) and the mini player shows it playing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class PlayStationTest {
    RunningApp run;

    @org.junit.After
    public void close() {
        run.close();
    }

    /** Every playback state the activity's media connection hears (the player may buffer again later). */
    static java.util.List<Integer> states(MainActivity activity) {
        return heard(activity, PlaybackStateCompat::getState);
    }

    /** The given part of every playback state the activity's media connection hears, as it arrives. */
    static <T> java.util.List<T> heard(MainActivity activity, java.util.function.Function<PlaybackStateCompat, T> part) {
        java.util.List<T> seen = new java.util.concurrent.CopyOnWriteArrayList<>();
        activity.mediaConnection.addPlaybackListener(new com.garlano.ituner.media.service2.connection.PlaybackListener() {
            @Override
            public void onMetadataChanged(android.support.v4.media.MediaMetadataCompat metadata) {
            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                if (state != null) {
                    seen.add(part.apply(state));
                }
            }
        });
        return seen;
    }

    static int state(MainActivity activity) {
        MediaControllerCompat controller = activity.miniPlayerPresenter.mediaConnection.mediaController;
        PlaybackStateCompat state = controller == null ? null : controller.getPlaybackState();
        return state == null ? -1 : state.getState();
    }

    static NonSeekableItem station(long id) {
        GDAORadio[] radio = new GDAORadio[1];
        // the catalogue sync (APISyncWorker) fills the database from the backend stand-in
        RunningApp.waitFor(60, () -> (radio[0] = AppContext.instance.daoSession().radioDao.load(id)) != null);
        RunningApp.waitFor(30, TestApp::autoplayed);
        RunningApp.waitFor(10, () -> false); // the first session's autoplay of the home list has its turn first
        return new NonSeekableItem(radio[0], null);
    }

    @Test
    public void tappedStationPlaysAndReachesTheMiniPlayer() throws Exception {
        run = new RunningApp();
        MainActivity activity = (MainActivity) run.start();
        NonSeekableItem station = station(1001L);

        java.util.List<Integer> seen = states(activity);
        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(station);

        assertTrue("playing", RunningApp.waitFor(90, () -> seen.contains(PlaybackStateCompat.STATE_PLAYING)));
        assertEquals("http://127.0.0.1:18081/stream/1001", run.service.playbackCoordinator.getPlayer().pendingConfig[0]);
        assertTrue(run.service.playbackCoordinator.getPlayer().localPlayer.player.getPlayWhenReady());
        RunningApp.waitFor(30, () -> "Lion City Hits".contentEquals(activity.miniPlayerPresenter.view.binding.firstText.getText()));
        assertEquals("Lion City Hits", activity.miniPlayerPresenter.view.binding.firstText.getText().toString());
    }

    @Test
    public void lastPlayedStationIsBackAfterARestart() throws Exception {
        run = new RunningApp();
        java.util.List<org.robolectric.android.controller.ActivityController<? extends android.app.Activity>> screens =
                TestApp.follow(TestApp.launcher(), 5);
        MainActivity activity = (MainActivity) TestApp.last(screens);
        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(station(1001L));
        assertTrue("playing", RunningApp.waitFor(90, () -> state(activity) == PlaybackStateCompat.STATE_PLAYING));

        // the process ends with its screens and player, and starts again on the same data
        activity.miniPlayerPresenter.mediaConnection.mediaController.getTransportControls().stop();
        RunningApp.waitFor(20, () -> state(activity) != PlaybackStateCompat.STATE_PLAYING);
        screens.get(screens.size() - 1).pause().stop().destroy();
        run.serviceController.destroy();
        CountryRadiosApplication.instance.getLastPlayedRadio().setValue(null);
        AppContext.instance.onCreate();
        run = new RunningApp();
        MainActivity again = (MainActivity) run.start();

        // the players' station while the session has none (the mini player's play button asks for it): the last
        // played one, restored by the start
        androidx.lifecycle.MutableLiveData<NonSeekableItem> last = CountryRadiosApplication.instance.getLastPlayedRadio();
        assertTrue(RunningApp.waitFor(30, () -> last.getValue() != null && last.getValue().getId() == 1001L));
        assertTrue(RunningApp.waitFor(30, () -> "Lion City Hits".contentEquals(again.miniPlayerPresenter.view.binding.firstText.getText())));
    }

    @Test
    public void failingFirstStreamMovesOnToTheNextUrl() throws Exception {
        run = new RunningApp();
        MainActivity activity = (MainActivity) run.start();
        // Orchard Jazz: its first stream answers 404, its second is a .pls playlist naming the stream
        NonSeekableItem station = station(1003L);
        java.util.List<Integer> seen = states(activity);
        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(station);

        assertTrue("playing", RunningApp.waitFor(90, () -> seen.contains(PlaybackStateCompat.STATE_PLAYING)));
        assertEquals("http://127.0.0.1:18081/stream/1003", run.service.playbackCoordinator.getPlayer().pendingConfig[0]);
    }

    @Test
    public void stationWhoseStreamsAllFailShowsTheError() throws Exception {
        run = new RunningApp();
        MainActivity activity = (MainActivity) run.start();
        // Marina Bay News: its only stream answers 404
        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(station(1002L));

        assertTrue("error", RunningApp.waitFor(90, () -> state(activity) == PlaybackStateCompat.STATE_ERROR));
        RunningApp.idle(100);
        assertEquals(activity.getString(com.tordato.radios.sg.R.string.TRANS_PLAYER_ERROR),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.VISIBLE,
                ((android.view.View) activity.miniPlayerPresenter.view.binding.group).getVisibility());
    }

    /** A station whose geolocation leaves out the user's (the start's geolocation: SG) does not play: the session shows paused. */
    @Test
    public void stationNotAllowedHereDoesNotPlay() throws Exception {
        run = new RunningApp();
        MainActivity activity = (MainActivity) run.start();
        NonSeekableItem station = station(2001L); // KL Rock: geolocation MY
        assertTrue("geolocation", RunningApp.waitFor(30, () -> com.google.common.util.concurrent.t.c_3 != null));
        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(station);

        assertTrue("paused", RunningApp.waitFor(60, () -> state(activity) == PlaybackStateCompat.STATE_PAUSED));
        String[] config = run.service.playbackCoordinator.getPlayer().pendingConfig;
        assertTrue(config == null || !"http://127.0.0.1:18081/stream/2001".equals(config[0]));
    }

    /** Play after Stop (the session's stop) plays the station again from its stream. */
    @Test
    public void playAfterStopPlaysTheStationAgain() {
        run = new RunningApp();
        com.garlano.ituner.media.service2.connection.MediaConnection client = run.playStation();
        client.mediaController.getTransportControls().stop();
        assertTrue("stopped", RunningApp.waitFor(10, () -> SleepTimerJobTest.state(client) == PlaybackStateCompat.STATE_STOPPED));

        client.mediaController.getTransportControls().play();
        assertTrue("playing again", RunningApp.waitFor(90, () -> SleepTimerJobTest.state(client) == PlaybackStateCompat.STATE_PLAYING));
        assertEquals("http://127.0.0.1:18081/stream/1001", run.service.playbackCoordinator.getPlayer().pendingConfig[0]);
    }
}
