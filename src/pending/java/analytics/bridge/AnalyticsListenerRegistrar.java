/*
 * Starts with a listener sink and an event bridge, either no-op ones or the ones passed in. Once
 * the deferred registry reports the analytics connector, it registers a forwarding listener there
 * and swaps in a broadcaster and a throttled bridge. The lambdas from getEventListener and
 * getListener read the current fields on each call, so references handed out early follow the
 * swap. Listeners added while the sink is a NoOpListenerSink are queued in pendingListeners. They
 * are copied into the broadcaster during the swap, under the same lock that addListener takes.
 */
package analytics.bridge;

import inject.DeferredRegistry;
import inject.Provider;

import android.os.Bundle;

import app.process.Logger;

import connector.AnalyticsConnector;

import events.ConnectorEventBridge;
import events.EventBridge;
import events.ListenerBroadcaster;
import events.NoOpEventBridge;
import events.ThrottledEventBridge;

import listeners.AnalyticsListener;
import listeners.ListenerSink;
import listeners.NoOpListenerSink;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registers a listener with the analytics connector once it becomes available and hands out
 * an event bridge and a listener sink that switch to the connector-backed ones at that point.
 */
public class AnalyticsListenerRegistrar {

  /**
   * Used only once, by subscribeToConnector during construction.
   */
  private final DeferredRegistry provider;
  private volatile ListenerSink listenerSink;
  /**
   * Guarded by this object's monitor; it collects listeners only while the sink is a
   * NoOpListenerSink.
   */
  private final List pendingListeners;
  /**
   * It is volatile because forwardEvent reads it without the lock, so the swap becomes visible to
   * other threads.
   */
  private volatile EventBridge eventBridge;

  public AnalyticsListenerRegistrar(DeferredRegistry provider, ListenerSink sink, EventBridge bridge) {
    this.provider = provider;
    this.listenerSink = sink;
    this.pendingListeners = new ArrayList();
    this.eventBridge = bridge;
    // Subscribing comes last so that all fields are set before the availability callback can read
    // them.
    subscribeToConnector();
  }

  public AnalyticsListenerRegistrar(DeferredRegistry provider) {
    this(provider, new NoOpListenerSink(), new NoOpEventBridge());
  }

  /**
   * Returns a new lambda on each call. It forwards to whichever bridge is current when an event
   * arrives, not when this method was called.
   */
  public EventBridge getEventListener() {
    return (String name, Bundle extras) -> forwardEvent(name, extras);
  }

  /**
   * Like getEventListener, the returned lambda goes through addListener, so it always sees the
   * current sink.
   */
  public ListenerSink getListener() {
    return (AnalyticsListener listener) -> addListener(listener);
  }

  private void subscribeToConnector() {
    provider.whenAvailable(
        deferred -> {
          onConnectorAvailable(deferred);
        }
    );
  }

  private void addListener(AnalyticsListener listener) {
    synchronized (this) {
      // Listeners added before the connector is available are replayed later.
      if (listenerSink instanceof NoOpListenerSink) {
        pendingListeners.add(listener);
      }
      // The listener also goes to the current sink. After the swap it therefore lands directly in
      // the broadcaster and is no longer queued.
      listenerSink.addListener(listener);
    }
  }

  private void forwardEvent(String name, Bundle extras) {
    // Reads the volatile field once, so a single event uses one bridge even if a swap happens at
    // the same time.
    EventBridge reference = eventBridge;
    reference.forward(name, extras);
  }

  private void onConnectorAvailable(Provider provider) {
    Logger.getInstance().debug("AnalyticsConnector now available.");
    // The cast assumes the provider yields an AnalyticsConnector; any other type throws
    // ClassCastException.
    AnalyticsConnector connector = (AnalyticsConnector) provider.get();
    ConnectorEventBridge eventListener = new ConnectorEventBridge(
        connector
    );

    // This listener is registered before its targets are set. Until the setters below run, it
    // drops every event because both targets are null.
    ForwardingAnalyticsListener forwardListener = new ForwardingAnalyticsListener();
    AnalyticsConnector.ConnectorListenerRegistration registration =
        registerCrashlyticsListener(connector, forwardListener);
    // A null result means neither origin accepted the listener. In that case the initial sink and
    // bridge stay in place, and a no-op sink keeps queuing listeners.
    if (registration != null) {
      Logger.getInstance().debug("Registered Firebase Analytics listener.");
      ListenerBroadcaster broadcaster = new ListenerBroadcaster();
      // After the swap, forwarded events go through this wrapper around the connector bridge,
      // built with a 500-millisecond setting.
      ThrottledEventBridge bridge = new ThrottledEventBridge(
          eventListener, 500, TimeUnit.MILLISECONDS);
      // Copying and swapping under the same lock as addListener means a listener added
      // concurrently is either queued before the copy or added to the broadcaster after it.
      synchronized (this) {
        for (AnalyticsListener listener : (List<AnalyticsListener>) pendingListeners) {
          broadcaster.addListener(listener);
        }
        // Per ForwardingAnalyticsListener, events of origin "clx" go to the throttled bridge and
        // all other events go to the broadcaster.
        forwardListener.setOtherListener(broadcaster);
        forwardListener.setClxListener(bridge);
        listenerSink = broadcaster;
        eventBridge = bridge;
      }
    } else {
      Logger.getInstance().warn(
          "Could not register Firebase Analytics listener; a listener is already registered.");
    }
  }

  /**
   * Tries the "clx" origin first and then "crash". It returns null only when both registrations
   * return null.
   */
  private static AnalyticsConnector.ConnectorListenerRegistration registerCrashlyticsListener(
      AnalyticsConnector connector, ForwardingAnalyticsListener listener) {
    AnalyticsConnector.ConnectorListenerRegistration registration =
        connector.registerListener("clx", listener);

    // If registering with the Crashlytics origin fails, fall back to the 'crash' origin.
    if (registration == null) {
      Logger.getInstance().debug(
          "Could not register AnalyticsConnectorListener with Crashlytics origin.");
      registration = connector.registerListener("crash", listener);
      if (registration != null) {
        Logger.getInstance().warn("A new version of the Google Analytics for Firebase SDK is now "
          + "available. For improved performance and compatibility with Crashlytics, please "
          + "update to the latest version.");
      }
    }

    return registration;
  }
}
