package components;

import dagger.hilt.internal.Preconditions;

/**
 * The state checks of Hilt's injected classes.
 */
public final class PreconditionChecks {
    private PreconditionChecks() {
    }

    public static void checkState(boolean expression, String errorMessage) {
        Preconditions.checkState(expression, errorMessage);
    }
}
