/*
 * Holds one shared compiled regex that matches any single whitespace character or newline.
 */
package com.garlano.ituner.media.service2;

public abstract class WhitespacePatterns {

    public static final kotlin.text.Regex whitespaceRegex = new kotlin.text.Regex("\\s|\\n");
}
