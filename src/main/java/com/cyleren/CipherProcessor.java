/*
 * Single-method callback that processes a CryptoPayload and lets cipher, key, padding and JSON
 * exceptions propagate to the caller.
 */
package com.cyleren;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONException;

public interface CipherProcessor {
    void process(CryptoPayload provider)
            throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, JSONException;
}
