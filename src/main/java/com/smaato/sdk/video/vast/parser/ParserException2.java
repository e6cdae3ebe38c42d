/*
 * A checked exception whose only state is the message passed to Exception.
 */
package com.smaato.sdk.video.vast.parser;

public final class ParserException2 extends Exception {

    public ParserException2(String message) {
        super(message);
    }
}
