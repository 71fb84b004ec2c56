package app.codeentry;

/**
 * Stateless event. The private constructor means INSTANCE is the only instance.
 */
public final class ShowLoadingState implements VoucherEvent {
    public static final ShowLoadingState INSTANCE = new ShowLoadingState();

    private ShowLoadingState() {
    }
}
