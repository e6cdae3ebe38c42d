/*
 * Empty final class with no fields or methods; it holds nothing.
 */
package com.tordato.countryradios.localpushes;

public final class LocalPushError
{
}
