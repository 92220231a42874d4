/*
 * Declares the analytics operations callers reach through one interface: logging events from
 * internal and app origins, generating event ids, setting the user id, reading and changing user
 * and conditional user properties, and looking up the current screen, the app id and the instance
 * id.
 */
package app.ui.ids;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsProxy {

    long generateEventId();

    int getMaxUserProperties(String appId);

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getGmpAppId();

    String getAppInstanceId();

    void setUserId(String userId);

    void logEvent(String origin, String name, Bundle params);

    List getConditionalUserProperties(String origin, String propertyName);

    Map getUserProperties(String origin, String propertyName, boolean includeInternal);

    void clearConditionalUserProperty(String name);

    void setConditionalUserProperty(Bundle conditionalUserProperty);

    void logEventFromApp(String origin, String name, Bundle params);
}
