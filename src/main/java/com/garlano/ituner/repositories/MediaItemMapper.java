/*
 * Turns a session mapping back into a playable item and decides whether that item is a favourite.
 * Radio ids are loaded from the database and wrapped as NonSeekableItem. Podcast episode ids are
 * looked up in PodcastRepository's episode cache, which getEpisodes fills, so an episode resolves
 * only after its podcast's episodes have been fetched. isFavorite resolves the podcast or radio
 * and asks UserDataHelper using the app's DAO session.
 */
package com.garlano.ituner.repositories;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.media.service2.session.mapping.PodcastEpisodeId;
import com.garlano.ituner.media.service2.session.mapping.RadioId;
import com.garlano.ituner.media.service2.session.mapping.SessionMapping;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.garlano.mytuner.dataprovider.db.objects.Playable;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;

import kotlin.NoWhenBranchMatchedException;

public final class MediaItemMapper {
    /**
     * Returns null for an unknown radio id, for an episode whose podcast list is not cached, and
     * for any other mapping type.
     */
    public static Playable toMediaItem(SessionMapping sessionMapping) {
        if (sessionMapping instanceof RadioId) {
            AppContext.Companion.getClass();
            DaoSession daoSession = AppContext.instance.daoSession();
            long radioId = ((RadioId) sessionMapping).radioId;
            GDAORadio radioRow = daoSession.radioDao.load(radioId);
            if (radioRow != null) {
                // No label text is passed here, unlike the nearby-radios list, which passes a city
                // and frequency string.
                return new NonSeekableItem(radioRow, null);
            }
        } else if (sessionMapping instanceof PodcastEpisodeId) {
            PodcastRepository podcastRepository = PodcastRepository.instance;
            PodcastEpisodeId podcastEpisodeId = (PodcastEpisodeId) sessionMapping;
            return podcastRepository.findEpisode(podcastEpisodeId.episodeId, podcastEpisodeId.podcastId);
        }
        return null;
    }

    /**
     * A podcast episode counts as favourite by its podcast, not by the episode itself. Any mapping
     * other than the two known kinds throws NoWhenBranchMatchedException.
     */
    public static boolean isFavorite(SessionMapping sessionMapping) {
        if (sessionMapping instanceof PodcastEpisodeId) {
            Podcast podcast = PodcastRepository.instance.getPodcast(((PodcastEpisodeId) sessionMapping).podcastId);
            AppContext.Companion.getClass();
            return UserDataHelper.isFavorite(AppContext.instance.daoSession(), podcast);
        }
        if (!(sessionMapping instanceof RadioId)) {
            throw new NoWhenBranchMatchedException();
        }
        // A radio id missing from the database yields a null item, and that null is passed on to
        // UserDataHelper.
        Playable mediaItem = toMediaItem(sessionMapping);
        AppContext.Companion.getClass();
        return UserDataHelper.isFavorite(AppContext.instance.daoSession(), mediaItem);
    }
}
