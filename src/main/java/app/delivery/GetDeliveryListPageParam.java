/*
 * Holds one immutable shouldFetch flag and derives equality, hash and string form from that flag
 * alone.
 */
package app.delivery;

public final class GetDeliveryListPageParam {
    private final boolean shouldFetch;

    public GetDeliveryListPageParam(boolean shouldFetch) {
        this.shouldFetch = shouldFetch;
    }

    public final boolean getShouldFetch() {
        return shouldFetch;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetDeliveryListPageParam)) {
            return false;
        }
        // Two instances are equal exactly when their flags match, so new
        // GetDeliveryListPageParam(true) equals any other instance built with true.
        return this.shouldFetch == ((GetDeliveryListPageParam) other).shouldFetch;
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which stays consistent with
        // equals.
        return Boolean.hashCode(this.shouldFetch);
    }

    public String toString() {
        return "GetDeliveryListPageParam(shouldFetch=" + this.shouldFetch + ")";
    }
}
