/*
 * Declares no members; GtConfigProvider reads gt_config through a different R class.
 */
package de.pellatec.truth;

public final class R$string {
}
