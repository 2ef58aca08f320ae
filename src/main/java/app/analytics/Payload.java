/*
 * Declares what a request supplies: a ViewFinder type, parameter and header maps, and its URL.
 */
package app.analytics;

import java.util.Map;

import app.ui.ViewFinder;

public interface Payload {
    ViewFinder getType();

    Map getParams();

    Map getHeaders();

    String buildUrl();
}
