/*
 * Parses media id strings back into SessionMapping values, the inverse of RadioId.toIdString and
 * PodcastEpisodeId.toIdString; any input it cannot read gives null.
 */
package com.garlano.ituner.media.service2.session.mapping;

import androidx.annotation.Nullable;

import java.util.List;

import kotlin.text.StringsKt;

public final class MediaIdParser {
    public static final MediaIdParser INSTANCE = new MediaIdParser();

    @Nullable
    public static SessionMapping parse(@Nullable String input) {
        if (input != null) {
            // Prefix checks are case-sensitive, so "radio:5" is rejected.
            if (StringsKt.startsWith(input, "Radio:", false)) {
                // "Radio:42" gives RadioId(42); a non-numeric rest such as "Radio:abc" gives null.
                Long id = StringsKt.toLongOrNull(StringsKt.substringAfter(input, "Radio:", input));
                if (id != null) {
                    return new RadioId(id);
                }
            } else if (StringsKt.startsWith(input, "PodcastEpisode:", false)) {
                // "PodcastEpisode:7/Podcast:3" splits into two parts and gives PodcastEpisodeId(7,
                // 3); any parts after the second are ignored.
                List<String> idSplit = StringsKt.split(input, new char[]{'/'}, false, 0);
                if (idSplit.size() < 2) {
                    return null;
                }
                String episodeIdStr = idSplit.get(0);
                String podcastIdStr = idSplit.get(1);
                Long episodeId = StringsKt.toLongOrNull(StringsKt.substringAfter(episodeIdStr, "PodcastEpisode:", episodeIdStr));
                // If the second part lacks the "Podcast:" prefix, the whole part is read as the
                // number, so "PodcastEpisode:7/3" parses too.
                Long podcastId = StringsKt.toLongOrNull(StringsKt.substringAfter(podcastIdStr, "Podcast:", podcastIdStr));
                if (episodeId != null && podcastId != null) {
                    return new PodcastEpisodeId(episodeId, podcastId);
                }
            }
        }
        return null;
    }
}
