/*
 * Carries a single immutable shouldFetch flag. Equality, hash code and toString all depend on that
 * flag and nothing else.
 */
package app.delivery;

public final class SenderMeParameters {
    private final boolean shouldFetch;

    public SenderMeParameters(boolean shouldFetch) {
        this.shouldFetch = shouldFetch;
    }

    public final boolean getShouldFetch() {
        return shouldFetch;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SenderMeParameters)) {
            return false;
        }
        // Any two instances with the same flag compare equal, so only two distinct values exist:
        // true and false.
        return this.shouldFetch == ((SenderMeParameters) other).shouldFetch;
    }

    public int hashCode() {
        return Boolean.hashCode(this.shouldFetch);
    }

    public String toString() {
        return "SenderMeParameters(shouldFetch=" + this.shouldFetch + ")";
    }
}
