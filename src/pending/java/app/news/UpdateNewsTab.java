package app.news;

/**
 * News intent carrying one badge flag. Equality and hash use only showBadge, so two intents with
 * the same flag compare equal.
 */
public final class UpdateNewsTab implements NewsIntent {
    private final boolean showBadge;

    public UpdateNewsTab(boolean showBadge) {
        this.showBadge = showBadge;
    }

    public final boolean getShowBadge() {
        return showBadge;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateNewsTab)) {
            return false;
        }
        return this.showBadge == ((UpdateNewsTab) other).showBadge;
    }

    public int hashCode() {
        return Boolean.hashCode(this.showBadge);
    }

    public String toString() {
        return "UpdateNewsTab(showBadge=" + this.showBadge + ")";
    }
}
