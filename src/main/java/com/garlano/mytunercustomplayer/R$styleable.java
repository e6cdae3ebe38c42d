/*
 * Empty resource holder class that declares no fields or methods.
 */
package com.garlano.mytunercustomplayer;

public final class R$styleable {
}
