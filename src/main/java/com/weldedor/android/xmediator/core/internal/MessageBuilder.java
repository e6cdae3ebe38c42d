package com.weldedor.android.xmediator.core.internal;

/**
 * Joins a log message's fixed text and its value.
 */
public final class MessageBuilder {

    public static String concat(String text, String value) {
        return text + value;
    }
}
