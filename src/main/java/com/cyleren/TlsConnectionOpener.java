/*
 * Opens connections through the inherited logic, then swaps in a Tls12SocketFactory before
 * returning the connection.
 */
package com.cyleren;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

public final class TlsConnectionOpener extends ConnectionOpener {
    public TlsConnectionOpener(RequestConfig requestConfig) {
        super(requestConfig);
    }

    @Override
    public final HttpURLConnection openConnection() {
        // The cast needs the inherited connection to be HTTPS; any other connection type throws
        // ClassCastException.
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) super.openConnection();
        if (httpsURLConnection != null) {
            try {
                httpsURLConnection.setSSLSocketFactory(new Tls12SocketFactory());
            } catch (KeyManagementException | NoSuchAlgorithmException unused) {
            }
        }
        return httpsURLConnection;
    }
}
