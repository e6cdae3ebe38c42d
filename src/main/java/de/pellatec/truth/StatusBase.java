/*
 * Base type whose subclasses carry one integer code fixed at construction.
 */
package de.pellatec.truth;

public abstract class StatusBase {
    public final int code;

    public StatusBase(int code) {
        this.code = code;
    }
}
