/*
 * Declares an empty final class with no fields or methods.
 */
package com.garlano.itunerlib;

public final class R$drawable {
}
