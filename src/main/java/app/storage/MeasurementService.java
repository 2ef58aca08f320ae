/*
 * Declares the measurement operations callers use: app instance, GMP app and screen identifiers,
 * conditional and plain user property access, event logging, ad unit exposure start and end, and
 * the last event timestamp.
 */
package app.storage;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * measurement service
 */
public interface MeasurementService {

    String getAppInstanceId();

    void setConditionalUserProperty(Bundle bundle);

    List getConditionalUserProperties(String name, String prefix);

    Map getUserProperties(String origin, String prefix, boolean includeInternal);

    int getMaxUserProperties(String origin);

    void logEvent(String origin, String name, Bundle params);

    void logEventInternal(String origin, String name, Bundle params);

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getGmpAppId();

    void beginAdUnitExposure(String adUnitId);

    void endAdUnitExposure(String adUnitId);

    long getLastEventTimestamp();
}
