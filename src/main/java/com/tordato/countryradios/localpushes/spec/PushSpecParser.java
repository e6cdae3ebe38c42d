/*
 * Maps a push target string to a PushSpec by trying whole-string patterns in a fixed order: the
 * favourite forms, radio top position, radio id, podcast top position, then podcast id. A string
 * that matches none of them gives null.
 */
package com.tordato.countryradios.localpushes.spec;

import java.util.List;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class PushSpecParser {
    public static final PushSpecParser INSTANCE = new PushSpecParser();
    /**
     * Captures the text between square brackets, which must be at least one character that is not
     * "]".
     */
    public static final Regex bracketPattern = new Regex("\\[([^\\]]+)\\]");
    /**
     * Matches exactly radio_fav, radio_favorite and radio_fav_ult.
     */
    public static final Regex favoritePattern = new Regex("^radio_fav(?:orite|_ult)?$");
    public static final Regex radioTopPattern = new Regex("^radio_top_(\\d+)$");
    public static final Regex radioIdPattern = new Regex("^radio_id_(.+)$");
    public static final Regex podcastTopPattern = new Regex("^podcast_top_(\\d+)$");
    public static final Regex podcastIdPattern = new Regex("^podcast_id_(.+)$");

    public static PushSpec parseSpec(String str) {
        if (favoritePattern.matchEntire(str) != null) {
            return CurrentStationSpec.INSTANCE;
        }
        MatchResult radioTopMatch = radioTopPattern.matchEntire(str);
        if (radioTopMatch != null) {
            // For example, radio_top_3 gives RadioTop(3). The pattern only guarantees digits, so a
            // run longer than int range makes parseInt throw NumberFormatException.
            return new RadioTop(Integer.parseInt(radioTopMatch.getGroupValues().get(1)));
        }
        MatchResult radioIdMatch = radioIdPattern.matchEntire(str);
        if (radioIdMatch != null) {
            // The id is everything after the prefix. For example, radio_id_abc gives
            // RadioById("abc"), and the id must have at least one character.
            return new RadioById(radioIdMatch.getGroupValues().get(1));
        }
        MatchResult podcastTopMatch = podcastTopPattern.matchEntire(str);
        if (podcastTopMatch != null) {
            return new PodcastTop(Integer.parseInt(podcastTopMatch.getGroupValues().get(1)));
        }
        MatchResult podcastIdMatch = podcastIdPattern.matchEntire(str);
        if (podcastIdMatch != null) {
            return new PodcastById(podcastIdMatch.getGroupValues().get(1));
        }
        return null;
    }
}
