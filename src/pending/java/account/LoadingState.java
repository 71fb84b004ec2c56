package account;

/**
 * Stateless singleton. Use instance, since the constructor is private.
 */
public final class LoadingState implements HomeUiUpdate {
    public static final LoadingState instance = new LoadingState();

    private LoadingState() {
    }
}
