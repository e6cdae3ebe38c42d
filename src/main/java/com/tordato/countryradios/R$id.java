package com.tordato.countryradios;

/**
 * Holds no fields; the code shown reads resource ids from com.tordato.radios.sg.R instead.
 */
public final class R$id {
}
