package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.tordato.countryradios.screens.common.adapters.PlayItemListener;
import com.tordato.countryradios.screens.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: a tap on a station in a list plays its stream (stream stand-in) and the mini player shows it playing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionLink.Session.class, SessionLink.Controller.class, SessionLink.Transport.class})
public class PlayStationTest {

    static int state(MainActivity activity) {
        MediaControllerCompat controller = activity.miniPlayerPresenter.mediaConnection.mediaController;
        PlaybackStateCompat state = controller == null ? null : controller.getPlaybackState();
        return state == null ? -1 : state.getState();
    }

    static NonSeekableItem station(long id) {
        GDAORadio[] radio = new GDAORadio[1];
        // the catalogue sync (APISyncWorker) fills the database from the backend stand-in
        RunningApp.waitFor(60, () -> (radio[0] = AppContext.instance.daoSession().radioDao.load(id)) != null);
        return new NonSeekableItem(radio[0], null);
    }

    @Test
    public void tappedStationPlaysAndReachesTheMiniPlayer() throws Exception {
        RunningApp run = new RunningApp();
        MainActivity activity = (MainActivity) run.start();
        NonSeekableItem station = station(1001L);

        new PlayItemListener(activity.getMainViewModel(), "TEST").onStationClicked(station);

        assertTrue("playing", RunningApp.waitFor(60, () -> state(activity) == PlaybackStateCompat.STATE_PLAYING));
        assertTrue(run.service.playbackCoordinator.getPlayer().localPlayer.player.isPlaying());
        RunningApp.waitFor(5, () -> activity.miniPlayerPresenter.view.binding.firstText.getText().length() > 0);
        assertEquals("Lion City Hits", activity.miniPlayerPresenter.view.binding.firstText.getText().toString());
    }
}
