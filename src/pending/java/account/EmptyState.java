package account;

/**
 * Stateless singleton. Use instance, since the constructor is private.
 */
public final class EmptyState implements HomeUiUpdate {
    public static final EmptyState instance = new EmptyState();

    private EmptyState() {
    }
}
