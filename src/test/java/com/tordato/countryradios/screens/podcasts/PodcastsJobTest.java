package com.tordato.countryradios.screens.podcasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;
import com.google.android.material.tabs.TabLayout;
import com.tordato.radios.sg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The podcasts tab lists the backend's podcasts; a podcast opens its detail (expand the description,
 * subscribe), an episode opens its detail (play, summary and transcript tabs, transcript search, a tapped line seeks);
 * Back twice shows the list again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RunningApp.Transport.class)
public class PodcastsJobTest {

    @Test
    public void browseDetailEpisodeTranscript() throws Exception {
        Activity main = RunningApp.startToMain();
        main.findViewById(R.id.tab_podcasts).performClick();
        RecyclerView list = (RecyclerView) RunningApp.waitFor(main, R.id.rv_podcasts, 5000);
        RunningApp.idle(main, 1000);
        // the top podcasts come from the backend stand-in once the tab opens
        for (int t = 0; t < 100 && list.getChildCount() == 0; t++) RunningApp.idle(main, 100);
        assertTrue(list.getChildCount() > 0);
        assertEquals("Hawker Stories", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();

        // podcast detail: the long description is cut at four lines until "show more"
        TextView description = (TextView) RunningApp.waitFor(main, R.id.tv_podcast_description, 5000);
        assertNotNull(description);
        RunningApp.idle(main, 500);
        TextView more = main.findViewById(R.id.show_more_button);
        assertTrue(more.isShown());
        assertEquals(4, description.getMaxLines());
        more.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        assertEquals(main.getString(R.string.TRANS_COMMON_SHOW_LESS), more.getText().toString());

        // subscribe: the podcast is saved
        Podcast podcast = new Podcast(9001L, "Hawker Stories", null, "Kopi Media", null);
        assertFalse(UserDataHelper.isFavorite(AppContext.instance.daoSession(), podcast));
        main.findViewById(R.id.btn_toggle_favorite).performClick();
        assertTrue(UserDataHelper.isFavorite(AppContext.instance.daoSession(), podcast));

        // an episode opens its detail
        RecyclerView episodes = main.findViewById(R.id.rv_episodes);
        RunningApp.idle(main, 1000);
        for (int t = 0; t < 100 && episodes.getChildCount() == 0; t++) RunningApp.idle(main, 100);
        // its row shows the length in minutes (the backend's 1500 s)
        assertEquals("· 25 min", ((TextView) episodes.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());
        // The backend gives the second episode no duration; it shows too, its row without a length
        episodes.scrollToPosition(1);
        RunningApp.idle(main, 300);
        View second = episodes.getLayoutManager().findViewByPosition(1);
        assertEquals("Laksa lines", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(second.findViewById(R.id.tv_duration).isShown());
        episodes.scrollToPosition(0);
        RunningApp.idle(main, 300);
        episodes.getChildAt(0).performClick();
        assertNotNull(RunningApp.waitFor(main, R.id.btn_play_episode, 5000));
        TabLayout tabs = (TabLayout) RunningApp.waitFor(main, R.id.tab_layout, 5000);
        assertNotNull(tabs);
        assertEquals("Chicken rice at dawn", ((TextView) main.findViewById(R.id.tv_episode_title)).getText().toString());
        assertTrue(main.findViewById(R.id.section_chapters).isShown());

        // play: the session is asked for this episode
        main.findViewById(R.id.btn_play_episode).performClick();
        RunningApp.idle(main, 300);
        assertTrue(RunningApp.Transport.calls.toString(),
                RunningApp.Transport.calls.contains("playFromMediaId PodcastEpisode:90011/Podcast:9001"));

        // transcript tab, searched
        tabs.getTabAt(1).select();
        RunningApp.idle(main, 300);
        assertFalse(main.findViewById(R.id.scroll_view).isShown());
        RecyclerView transcript = main.findViewById(R.id.rv_transcript);
        assertEquals(2, transcript.getAdapter().getItemCount());
        ((EditText) main.findViewById(R.id.et_search)).setText("Sunrise");
        RunningApp.idle(main, 300);
        assertEquals(1, transcript.getAdapter().getItemCount());
        View line = transcript.getChildAt(0);
        assertEquals("Today we start before sunrise.", ((TextView) line.findViewById(R.id.tv_text)).getText().toString());

        // a tapped line seeks to its start (6.5 s) and plays
        line.performClick();
        RunningApp.idle(main, 300);
        assertTrue(RunningApp.Transport.calls.toString(), RunningApp.Transport.calls.contains("seekTo 6500"));
        assertEquals("play", RunningApp.Transport.calls.get(RunningApp.Transport.calls.size() - 1));

        // Back to the podcast, Back to the tab: its new view lists the podcasts again
        ((androidx.activity.ComponentActivity) main).getOnBackPressedDispatcher().onBackPressed();
        RunningApp.idle(main, 500);
        ((androidx.activity.ComponentActivity) main).getOnBackPressedDispatcher().onBackPressed();
        RecyclerView again = (RecyclerView) RunningApp.waitFor(main, R.id.rv_podcasts, 5000);
        for (int t = 0; t < 50 && again.getChildCount() == 0; t++) RunningApp.idle(main, 100);
        assertEquals("Hawker Stories", ((TextView) again.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** The episode detail fragment on screen, searched through the fragment tree. */
    private static PodcastEpisodeDetailFragment episodeDetail(java.util.List<androidx.fragment.app.Fragment> fragments) {
        for (androidx.fragment.app.Fragment fragment : fragments) {
            if (fragment instanceof PodcastEpisodeDetailFragment) return (PodcastEpisodeDetailFragment) fragment;
            if (fragment.isAdded()) {
                PodcastEpisodeDetailFragment found = episodeDetail(fragment.getChildFragmentManager().getFragments());
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void episodeWithChaptersButNoTranscriptShowsThePlaceholder() throws Exception {
        Activity main = RunningApp.startToMain();
        main.findViewById(R.id.tab_podcasts).performClick();
        RecyclerView list = (RecyclerView) RunningApp.waitFor(main, R.id.rv_podcasts, 5000);
        for (int t = 0; t < 100 && list.getChildCount() == 0; t++) RunningApp.idle(main, 100);
        list.getChildAt(0).performClick();
        RecyclerView episodes = (RecyclerView) RunningApp.waitFor(main, R.id.rv_episodes, 5000);
        for (int t = 0; t < 100 && episodes.getChildCount() == 0; t++) RunningApp.idle(main, 100);
        episodes.getChildAt(0).performClick();
        assertNotNull(RunningApp.waitFor(main, R.id.section_chapters, 5000));
        PodcastEpisodeDetailFragment fragment =
                episodeDetail(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments());
        assertNotNull(fragment);

        // extended info with one chapter and an empty transcript
        com.garlano.mytuner.dataprovider.api.APIResponse.APIChapter chapter = new com.garlano.mytuner.dataprovider.api.APIResponse.APIChapter();
        chapter.startTime = "00:00";
        chapter.title = "Intro";
        com.garlano.mytuner.dataprovider.api.APIResponse.APIExtendedInfo info = new com.garlano.mytuner.dataprovider.api.APIResponse.APIExtendedInfo();
        info.chapters = java.util.Collections.singletonList(chapter);
        info.transcript = java.util.Collections.emptyList();
        new androidx.compose.runtime.snapshots.h(fragment, 16).invoke(info);

        assertEquals(View.GONE, main.findViewById(R.id.rv_transcript).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.transcription_search_bar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.transcript_placeholder).getVisibility());
    }
}
