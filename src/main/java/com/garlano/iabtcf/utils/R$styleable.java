/*
 * Declares an empty final class with no members and nothing to run.
 */
package com.garlano.iabtcf.utils;

public final class R$styleable {}
