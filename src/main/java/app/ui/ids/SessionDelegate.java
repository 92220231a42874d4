/*
 * Adapter that implements AnalyticsProxy by passing each call straight to the wrapped
 * MeasurementClient and returning its result unchanged. It adds no state, checks or caching of its
 * own. Behavior on null arguments or on failure is therefore whatever the client does, and the
 * proxy's results match the client's exactly.
 */
package app.ui.ids;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class SessionDelegate implements AnalyticsProxy {

  /**
   * Every method reads this single client. It is final and set once in the constructor, so the
   * target never changes for the proxy's lifetime.
   */
  public final MeasurementClient delegate;

  public SessionDelegate(MeasurementClient delegate) {
    this.delegate = delegate;
  }

  @Override
  public long generateEventId() {
    // Event ids come from the client, so their uniqueness and ordering follow its numbering.
    return delegate.generateEventId();
  }

  @Override
  public int getMaxUserProperties(String s) {
    return delegate.getMaxUserProperties(s);
  }

  @Override
  public String getCurrentScreenName() {
    return delegate.getCurrentScreenName();
  }

  @Override
  public String getCurrentScreenClass() {
    return delegate.getCurrentScreenClass();
  }

  @Override
  public String getGmpAppId() {
    return delegate.getGmpAppId();
  }

  @Override
  public String getAppInstanceId() {
    return delegate.getAppInstanceId();
  }

  @Override
  public void setUserId(String id) {
    delegate.setUserId(id);
  }

  @Override
  public void logEvent(String origin, String name, Bundle params) {
    // logEvent and logEventFromApp stay separate calls on the client, so whatever distinction it
    // draws between the two origins is kept.
    delegate.logEvent(origin, name, params);
  }

  @Override
  public List getConditionalUserProperties(String origin, String propertyName) {
    return delegate.getConditionalUserProperties(origin, propertyName);
  }

  @Override
  public Map getUserProperties(String origin, String propertyName, boolean includeInternal) {
    return delegate.getUserProperties(origin, propertyName, includeInternal);
  }

  @Override
  public void clearConditionalUserProperty(String propertyName) {
    delegate.clearConditionalUserProperty(propertyName);
  }

  @Override
  public void setConditionalUserProperty(Bundle args) {
    // The Bundle is handed over as the same object, so whether later changes to it affect the
    // stored property depends on the client.
    delegate.setConditionalUserProperty(args);
  }

  @Override
  public void logEventFromApp(String origin, String name, Bundle params) {
    delegate.logEventFromApp(origin, name, params);
  }

}
