package com.tordato.countryradios.localpushes.spec;

import kotlin.collections.q0;

public final class PushSpecParser {
    public static final PushSpecParser INSTANCE = new PushSpecParser();
    /**
     * Captures the text between square brackets, e.g. "[abc]" gives "abc".
     */
    public static final kotlin.text.n bracketPattern = new kotlin.text.n("\\[([^\\]]+)\\]");
    /**
     * Matches radio_fav, radio_favorite and radio_fav_ult exactly.
     */
    public static final kotlin.text.n favoritePattern = new kotlin.text.n("^radio_fav(?:orite|_ult)?$", 0);
    public static final kotlin.text.n radioTopPattern = new kotlin.text.n("^radio_top_(\\d+)$", 0);
    public static final kotlin.text.n radioIdPattern = new kotlin.text.n("^radio_id_(.+)$", 0);
    public static final kotlin.text.n podcastTopPattern = new kotlin.text.n("^podcast_top_(\\d+)$", 0);
    public static final kotlin.text.n podcastIdPattern = new kotlin.text.n("^podcast_id_(.+)$", 0);

    /**
     * Patterns are tried in this order and the first match wins; a string matching none gives
     * null.
     */
    public static PushSpec parseSpec(String str) {
        if (favoritePattern.c(str) != null) {
            return CurrentStationSpec.INSTANCE;
        }
        kotlin.text.i radioTopMatch = radioTopPattern.c(str);
        if (radioTopMatch != null) {
            // The digits match, but parseInt still throws NumberFormatException if they exceed the
            // int range.
            return new RadioTop(Integer.parseInt((String) ((q0) radioTopMatch.a()).get(1)));
        }
        kotlin.text.i radioIdMatch = radioIdPattern.c(str);
        if (radioIdMatch != null) {
            // The id is everything after the prefix and is never empty.
            return new RadioById((String) ((q0) radioIdMatch.a()).get(1));
        }
        kotlin.text.i podcastTopMatch = podcastTopPattern.c(str);
        if (podcastTopMatch != null) {
            return new PodcastTop(Integer.parseInt((String) ((q0) podcastTopMatch.a()).get(1)));
        }
        kotlin.text.i podcastIdMatch = podcastIdPattern.c(str);
        if (podcastIdMatch != null) {
            return new PodcastById((String) ((q0) podcastIdMatch.a()).get(1));
        }
        return null;
    }
}
