/*
 * Receives a request's URI, status code, any error, body bytes and headers.
 */
package app.storage;

import java.util.Map;

/**
 * response callback
 */
public interface ResponseCallback {
    void onResponse(String uri, int statusCode, Throwable throwable, byte[] body, Map headers);
}
