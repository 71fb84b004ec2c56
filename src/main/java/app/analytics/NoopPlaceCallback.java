/*
 * Another singleton PlaceCallback; the private constructor keeps INSTANCE as the single instance.
 */
package app.analytics;

public final class NoopPlaceCallback implements PlaceCallback {
    public static final NoopPlaceCallback INSTANCE = new NoopPlaceCallback();

    private NoopPlaceCallback() {
    }
}
