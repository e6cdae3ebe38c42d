/*
 * Empty final class with only a public no-argument constructor, nothing else.
 */
package com.garlano.coreprovider.ads;

public final class R$drawable
{
	public R$drawable() {}
}
