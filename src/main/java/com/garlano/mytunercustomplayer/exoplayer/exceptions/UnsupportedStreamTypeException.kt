/*
 * Signals a player content type code that cannot be played, carrying that code.
 */
package com.garlano.mytunercustomplayer.exoplayer.exceptions

class UnsupportedStreamTypeException(val contentType: Int) :
    RuntimeException("Unsupported Exoplayer content type: $contentType")
