package app.analytics;

/**
 * The mission events the event dispatcher logs; each implementation is a stateless singleton.
 */
public interface PlaceCallback {
}
