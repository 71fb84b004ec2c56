/*
 * Immutable pair of boolean flags with value equality: two configs holding the same flags compare
 * equal and hash alike, and the class does nothing beyond reading the flags back.
 */
package app.codeentry;

public final class FetchVoucherConfig {
    private final boolean shouldFetchRegion;
    private final boolean shouldShowLoading;

    /**
     * Parameters come shouldShowLoading first, though the fields declare shouldFetchRegion first,
     * so positional callers must follow this order.
     */
    public FetchVoucherConfig(boolean shouldShowLoading, boolean shouldFetchRegion) {
        this.shouldShowLoading = shouldShowLoading;
        this.shouldFetchRegion = shouldFetchRegion;
    }

    public final boolean getShouldFetchRegion() {
        return this.shouldFetchRegion;
    }

    public final boolean getShouldShowLoading() {
        return this.shouldShowLoading;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FetchVoucherConfig)) {
            return false;
        }
        FetchVoucherConfig other2 = (FetchVoucherConfig) other;
        return this.shouldShowLoading == other2.shouldShowLoading && this.shouldFetchRegion == other2.shouldFetchRegion;
    }

    public int hashCode() {
        // Combines both flags in constructor order with the multiplier 31, using the same fields
        // equals compares.
        return (Boolean.hashCode(this.shouldShowLoading) * 31) + Boolean.hashCode(this.shouldFetchRegion);
    }

    public String toString() {
        return "FetchVoucherConfig(shouldShowLoading=" + this.shouldShowLoading + ", shouldFetchRegion=" + this.shouldFetchRegion + ')';
    }
}
