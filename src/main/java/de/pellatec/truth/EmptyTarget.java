package de.pellatec.truth;

/**
 * ConfigTarget with no key, unlike NamedTarget.
 */
public final class EmptyTarget implements ConfigTarget {
}
