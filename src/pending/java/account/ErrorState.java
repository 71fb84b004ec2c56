package account;

/**
 * Stateless singleton. Use instance, since the constructor is private.
 */
public final class ErrorState implements HomeUiUpdate {
    public static final ErrorState instance = new ErrorState();

    private ErrorState() {
    }
}
