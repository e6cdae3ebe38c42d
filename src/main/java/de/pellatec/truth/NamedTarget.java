/*
 * ConfigTarget that carries one string key, fixed at construction.
 */
package de.pellatec.truth;

public final class NamedTarget implements ConfigTarget {
    public final String key;

    public NamedTarget(String str) {
        this.key = str;
    }
}
