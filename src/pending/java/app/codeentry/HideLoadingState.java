package app.codeentry;

/**
 * Stateless event. The private constructor means INSTANCE is the only instance.
 */
public final class HideLoadingState implements VoucherEvent {
    public static final HideLoadingState INSTANCE = new HideLoadingState();

    private HideLoadingState() {
    }
}
