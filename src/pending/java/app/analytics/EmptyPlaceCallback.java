package app.analytics;

/**
 * Stateless singleton; the private constructor prevents any second instance.
 */
public final class EmptyPlaceCallback implements GetRestrictedAreasUseCase {
    public static final EmptyPlaceCallback INSTANCE = new EmptyPlaceCallback();

    private EmptyPlaceCallback() {
    }
}
