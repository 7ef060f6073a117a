// Stand-in for Firebase Analytics' measurement API interface (not served): the calls MeasurementBridge implements.
package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsApi {

    void clearConditionalUserProperty(String name);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void logEvent(String origin, String name, Bundle params);

    List getConditionalUserProperties(String origin, String name);

    void setConditionalUserProperty(String origin, String name, Bundle params);

    String getAppInstanceId();

    long getCurrentTime();

    String getCurrentScreenClass();

    String getGmpAppId();

    void setDefaultEventParameters(Bundle bundle);

    String getCurrentScreenName();

    int getMaxUserProperties(String name);

    void setUserId(String name);
}
