/*
 * Receives raw connector messages, extracts an event name and a params bundle, and routes each
 * event by the "_o" value inside params. Events of origin "clx" go to one target and everything
 * else goes to the other. Both targets start null and are set later through the setters. Until
 * then, or while a target stays null, events routed to it are dropped.
 */
package analytics.bridge;

import android.os.Bundle;

import app.process.Logger;

import connector.AnalyticsConnector;

import events.EventListener;

import java.util.Locale;

/** A listener that forwards analytics events. */
class ForwardingAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {

  private EventListener otherListener;

  private EventListener clxListener;

  @Override
  public void onMessage(int mode, Bundle extras) {
    Logger.getInstance().info(String.format(Locale.US,
        "Analytics listener received message. ID: %d, Extras: %s", mode, extras));

    // A message is logged first and then ignored if it has no extras or no "name" string.
    if (extras == null) {
      return;
    }

    String name = extras.getString("name");
    if (name == null) {
      return;
    }

    Bundle params = extras.getBundle("params");
    // Missing params become an empty bundle. Its "_o" lookup returns null, so such events go to
    // otherListener.
    if (params == null) {
      params = new Bundle();
    }

    forwardEvent(name, params);
  }

  // Events from the Crashlytics origin go to the clx listener, all others to the other one.
  private void forwardEvent(String name, Bundle extras) {
    // The origin is read from the params bundle, not from the outer message extras.
    String origin = extras.getString("_o");
    EventListener listener;
    if ("clx".equals(origin)) {
      listener = clxListener;
    } else {
      listener = otherListener;
    }
    dispatch(listener, name, extras);
  }

  private static void dispatch(EventListener listener, String name, Bundle extras) {
    if (listener == null) {
      return;
    }
    listener.onEvent(name, extras);
  }

  public void setOtherListener(EventListener listener) {
    otherListener = listener;
  }

  public void setClxListener(EventListener listener) {
    clxListener = listener;
  }

}
