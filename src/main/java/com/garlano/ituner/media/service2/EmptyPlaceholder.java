/*
 * Declares a final class with no members, state or behaviour.
 */
package com.garlano.ituner.media.service2;

public final class EmptyPlaceholder {
}
