/*
 * Marker type with no methods; EmptyTarget and NamedTarget implement it.
 */
package de.pellatec.truth;

public interface ConfigTarget {
}
