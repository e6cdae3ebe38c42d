/*
 * Holds podcast data in static caches. One is a list of podcasts, mirrored as JSON in default
 * shared preferences under cached_podcasts_json. The other maps a podcast id to its fetched
 * episode list. Podcasts come from the memory list, the stored JSON, the database or the API.
 * Episodes come only from the API and are cached so findEpisode can resolve them later. The list
 * is read and replaced as a whole under the instance lock, so readers iterate a snapshot while
 * writers swap in a new list.
 */
package com.garlano.ituner.repositories;

import androidx.preference.PreferenceManager;

import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.api.APIResponse.APIPodcast;
import com.garlano.mytuner.dataprovider.api.APIResponse.APIPodcastEpisode;
import com.garlano.mytuner.dataprovider.api.APIResponse.APIPodcastInfo;
import com.garlano.mytuner.dataprovider.api.ApiHolder;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.greendao.PodcastRow;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PodcastRepository {
    /**
     * Locks in this class are taken on this object.
     */
    public static final PodcastRepository instance = new PodcastRepository();
    /**
     * In this class the list is only ever replaced, never changed in place: each update builds a
     * new list and assigns it under the lock.
     */
    public static List cachedPodcasts = EmptyList.INSTANCE;
    /**
     * Maps a podcast id to the SeekableItem list last fetched by getEpisodes. Entries are
     * replaced, not merged, and are never removed here.
     */
    public static final HashMap episodesCache = new HashMap(4);

    /**
     * Returns null when the API gives no info, and turns a null description into an empty string.
     */
    public static Podcast fromApi(long podcastId) {
        APIPodcastInfo info = ApiHolder.getPodcastInfo(podcastId);
        if (info == null) {
            return null;
        }
        String description = info.description;
        if (description == null) {
            description = "";
        }
        String name = info.name;
        String artist = info.artist;
        String artworkUrl = info.artworkUrl;
        return new Podcast(info.id, name, description, artist, artworkUrl != null ? artworkUrl : null);
    }

    /**
     * Stores only id, name, artist and artworkUrl, so podcasts read back by getPodcasts have a
     * null description.
     */
    public static void saveToPrefs(List list) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (Podcast podcast : (List<Podcast>) list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", podcast.getId());
                jsonObject.put("name", podcast.getName());
                jsonObject.put("artist", podcast.getArtist());
                jsonObject.put("artworkUrl", podcast.getArtworkUrl());
                jsonArray.put(jsonObject);
            }
            AppContext.Companion.getClass();
            // apply() queues the write and returns without waiting for it to finish.
            PreferenceManager.getDefaultSharedPreferences(AppContext.instance.getApplicationContext()).edit()
                    .putString("cached_podcasts_json", jsonArray.toString()).apply();
        } catch (Throwable unused) {
            // Persisting the cache is best effort.
        }
    }

    /**
     * Lookup order is memory cache, then database, then API. A podcast found in the database or
     * API is appended to the cache (filled first from the kept list when empty, as getPodcasts
     * does), so the next lookup is served from memory. Returns null only if
     * all three miss.
     */
    public final Podcast getPodcast(long podcastId) {
        List list;
        // Only the reference is read under the lock. Scanning it afterwards works because the list
        // is replaced rather than modified.
        synchronized (this) {
            list = cachedPodcasts;
        }
        for (Podcast cached : (List<Podcast>) list) {
            if (cached.getId() == podcastId) {
                return cached;
            }
        }
        AppContext.Companion.getClass();
        DaoSession daoSession = AppContext.instance.daoSession();
        PodcastRow podcastRow = daoSession.podcastDao.load(podcastId);
        Podcast podcast;
        if (podcastRow == null) {
            podcast = null;
        } else {
            podcast = new Podcast(podcastRow, null);
        }
        if (podcast == null) {
            APIPodcastInfo info = ApiHolder.getPodcastInfo(podcastId);
            if (info == null) {
                return null;
            }
            String name;
            String artist;
            String artworkUrl;
            // Unlike fromApi, a null description is passed through unchanged here.
            podcast = new Podcast(info.id, (name = info.name) != null ? name : null, info.description,
                    (artist = info.artist) != null ? artist : null,
                    (artworkUrl = info.artworkUrl) != null ? artworkUrl : null);
        }
        synchronized (this) {
            // getPodcasts runs inside the lock, so an empty cache may first be filled from the
            // stored JSON before the new podcast is appended. The lock is reentrant, so its inner
            // synchronized blocks do not block.
            ArrayList updated = new ArrayList<>((Collection) getPodcasts());
            updated.add(podcast);
            cachedPodcasts = CollectionsKt.toList(updated);
        }
        return podcast;
    }

    /**
     * Returns the memory list when it is non-empty; otherwise it parses the stored JSON. A parse
     * failure yields an empty list. Only a non-empty result is cached, so a missing or empty store
     * is read again on every call.
     */
    public final List getPodcasts() {
        List cached;
        synchronized (this) {
            cached = cachedPodcasts;
        }
        if (!((Collection) cached).isEmpty()) {
            return cached;
        }
        List podcasts = EmptyList.INSTANCE;
        Object result;
        try {
            AppContext.Companion.getClass();
            String string = PreferenceManager.getDefaultSharedPreferences(AppContext.instance.getApplicationContext())
                    .getString("cached_podcasts_json", null);
            if (string == null) {
                result = podcasts;
            } else {
                JSONArray jsonArray = new JSONArray(string);
                ArrayList arrayList = new ArrayList<>(jsonArray.length());
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    // Fields stored as JSON null come back as Java null rather than the text
                    // "null".
                    arrayList.add(new Podcast(jsonObject.getLong("id"),
                            jsonObject.isNull("name") ? null : jsonObject.getString("name"), null,
                            jsonObject.isNull("artist") ? null : jsonObject.getString("artist"),
                            jsonObject.isNull("artworkUrl") ? null : jsonObject.getString("artworkUrl")));
                }
                result = arrayList;
            }
        } catch (Throwable th) {
            // Result.Failure marks the error so that the check below falls back to the empty list.
            result = new Result.Failure(th);
        }
        if (!(result instanceof Result.Failure)) {
            podcasts = (List) result;
        }
        if (!((Collection) podcasts).isEmpty()) {
            synchronized (this) {
                cachedPodcasts = podcasts;
            }
        }
        return podcasts;
    }

    /**
     * The lock is held for the whole call, including the podcast lookup and the network fetch, so
     * other locked operations on the repository wait meanwhile.
     */
    public final synchronized List<SeekableItem> getEpisodes(long podcastId) {
        Podcast podcast = getPodcast(podcastId);
        String artworkUrl;
        // Each episode gets its podcast's artwork, or an empty string when the podcast or its
        // artwork is unknown.
        if (podcast == null || (artworkUrl = podcast.getArtworkUrl()) == null) {
            artworkUrl = "";
        }
        List episodes = ApiHolder.getPodcastEpisodes(podcastId);
        // On API failure the cache keeps any earlier list for this podcast.
        if (episodes == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList<>(episodes.size());
        for (APIPodcastEpisode episode : (List<APIPodcastEpisode>) episodes) {
            arrayList.add(new SeekableItem(episode, podcastId, artworkUrl));
        }
        episodesCache.put(podcastId, arrayList);
        return arrayList;
    }

    /**
     * Searches only the episodes already fetched by getEpisodes, with a linear scan. Returns null
     * if that podcast's list was never fetched or does not contain the id.
     */
    public final SeekableItem findEpisode(long episodeId, long podcastId) {
        List list;
        synchronized (this) {
            // The map is read under the lock because HashMap is not thread-safe.
            list = (List) episodesCache.get(podcastId);
            if (list == null) {
                return null;
            }
        }
        for (Object item : list) {
            if (((SeekableItem) item).getId() == episodeId) {
                return (SeekableItem) item;
            }
        }
        return null;
    }

    /**
     * The top podcasts of a country (the Podcasts list that getPodcasts caches). A successful
     * search replaces the whole podcast cache and persists it, even with zero results. If the API
     * fails, the existing cache is returned, or null when it is empty.
     */
    public final List<Podcast> searchPodcasts(String countryCode) {
        List results = ApiHolder.getPodcastTops(countryCode);
        ArrayList list;
        if (results != null) {
            list = new ArrayList<>(results.size());
            for (APIPodcast apiPodcast : (List<APIPodcast>) results) {
                list.add(new Podcast(apiPodcast.id, apiPodcast.name, null, apiPodcast.artist, apiPodcast.artworkUrl));
            }
        } else {
            list = null;
        }
        List current;
        synchronized (this) {
            if (list != null) {
                // Persisting inside the lock keeps the stored JSON in the same update order as the
                // memory list.
                saveToPrefs(cachedPodcasts = CollectionsKt.toList(list));
            }
            current = cachedPodcasts;
        }
        // Example: if the API fails and the cache is empty, the result is null. If the API returns
        // zero podcasts, the result is an empty list.
        if (current.isEmpty() && results == null) {
            return null;
        }
        return current;
    }
}
