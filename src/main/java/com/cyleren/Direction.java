/*
 * Two-value enum naming a transfer direction: transmit (TX) or receive (RX).
 */
package com.cyleren;

public enum Direction {
    
    TX,
    RX
    
}
