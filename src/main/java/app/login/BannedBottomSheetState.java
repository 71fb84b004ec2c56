/*
 * Immutable holder of one visibility flag with value-based equality, so two instances with the
 * same flag are equal and hash alike.
 */
package app.login;

public final class BannedBottomSheetState {
    private final boolean visible;

    public BannedBottomSheetState(boolean visible) {
        this.visible = visible;
    }

    /**
     * Builds a new instance instead of changing this one, because the field is final; the old
     * state object stays valid.
     */
    public final BannedBottomSheetState copy(boolean visible) {
        return new BannedBottomSheetState(visible);
    }

    public final boolean getVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof BannedBottomSheetState)) return false;
        BannedBottomSheetState state = (BannedBottomSheetState) object;
        // Equality depends only on the flag, which matches the hashCode below.
        return visible == state.visible;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(visible);
    }

    @Override
    public String toString() {
        return "BannedBottomSheetState(isVisible=" + visible + ")";
    }
}
