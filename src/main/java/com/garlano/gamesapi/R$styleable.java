/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.garlano.gamesapi;

public final class R$styleable {}
