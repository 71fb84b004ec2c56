package app.codeentry;

/**
 * Equality and hash depend only on visible, so two events with the same flag compare equal.
 */
public final class SetInternetErrorVisibility implements VoucherEvent {
    private final boolean visible;

    public SetInternetErrorVisibility(boolean visible) {
        this.visible = visible;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetInternetErrorVisibility)) {
            return false;
        }
        return this.visible == ((SetInternetErrorVisibility) other).visible;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.visible);
    }

    public String toString() {
        return "SetInternetErrorVisibility(isVisible=" + this.visible + ')';
    }
}
