/*
 * Declares an abstract class with no members, serving only as a shared type.
 */
package com.smaato.sdk.video.vast.parser;

public abstract class ParserBase {
}
