/*
 * Singleton PlaceCallback with no members of its own; only INSTANCE exists.
 */
package app.analytics;

public final class EmptyPlaceCallback implements PlaceCallback {
    public static final EmptyPlaceCallback INSTANCE = new EmptyPlaceCallback();

    private EmptyPlaceCallback() {
    }
}
