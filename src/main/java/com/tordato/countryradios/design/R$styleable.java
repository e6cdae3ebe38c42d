/*
 * Empty final class with no fields or methods; it holds nothing.
 */
package com.tordato.countryradios.design;

public final class R$styleable {
}
