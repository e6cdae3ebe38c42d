/*
 * Normalizes a stream URL: a URL whose scheme is mms, in any letter case, gets that scheme
 * replaced by http, and every other URL comes back unchanged, in both cases as the only element of
 * a new list.
 */
package com.garlano.ituner.media.service2.dependencies.streams.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class StreamUrlHelper {

    public static final List<String> playlistExtensions = Arrays.asList(".m3u", ".pls", ".asx");
    public static final List<String> streamProtocols = Collections.singletonList("rtmp");

    /**
     * Convert stream url with protocol mms:// to http.
     *
     * @param remoteUrl Stream URL.
     * @return Original remoteUrl for other protocols.
     */
    public static ArrayList convertMmsToHttp(String remoteUrl) {
        ArrayList list = new ArrayList();
        String format = String.format("(?i)%s", Arrays.copyOf(new Object[]{"mms://"}, 1));
        if (StringsKt.startsWith(remoteUrl.toLowerCase(Locale.ROOT), "mms://", false)) {
            list.add(Pattern.compile(format).matcher(remoteUrl).replaceFirst("http://"));
        } else {
            list.add(remoteUrl);
        }

        return list;

    }

}
