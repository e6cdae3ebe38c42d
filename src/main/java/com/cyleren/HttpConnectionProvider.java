/*
 * Supplies a URL, an opened HTTP connection and a tag.
 */
package com.cyleren;

import java.net.HttpURLConnection;

public interface HttpConnectionProvider {
    String getUrl();
    HttpURLConnection openConnection2();
    String getTag();
}
