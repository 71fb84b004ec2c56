/*
 * Stateless singleton PlaceCallback; its private constructor leaves INSTANCE as the only instance.
 */
package app.analytics;

public final class DefaultPlaceCallback implements PlaceCallback {
    public static final DefaultPlaceCallback INSTANCE = new DefaultPlaceCallback();

    private DefaultPlaceCallback() {
    }
}
