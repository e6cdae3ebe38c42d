package com.garlano.ituner.media.service2;

public abstract class WhitespacePatterns {

    /**
     * Matches one whitespace character at a time, line breaks included.
     */
    public static final kotlin.text.n whitespaceRegex = new kotlin.text.n("\\s|\\n");
}
