/*
 * Events the account tab emits as effects: a badge visibility change that carries a boolean, plus
 * three singletons with no payload for an internet error, a page error and finishing. The
 * interface constants give extra names to those singletons. Value-style equals, hashCode and
 * toString let events be compared and logged.
 */
package account;

import androidx.annotation.Nullable;


public interface AccountTabEvent extends AccountEffect {
    /** The effects under the names the account view model sends them by. */
    AccountTabEvent ShowNetworkError = ShowInternetError.instance;
    /**
     * ShowGenericError and ShowError are the same ShowPageError object, so a receiver cannot tell
     * them apart.
     */
    AccountTabEvent ShowGenericError = ShowPageError.instance;
    AccountTabEvent ShowError = ShowPageError.instance;

    final class AccountTabNewBadgeChange implements AccountTabEvent {
        private final boolean isVisible;

        public AccountTabNewBadgeChange(boolean isVisible) {
            this.isVisible = isVisible;
        }

        public final boolean isVisible() {
            return this.isVisible;
        }

        /**
         * Equal only to another badge change with the same visibility; hashCode reads the same
         * field, so the two stay consistent.
         */
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof AccountTabNewBadgeChange)) return false;
            AccountTabNewBadgeChange that = (AccountTabNewBadgeChange) other;
            return this.isVisible == that.isVisible;
        }

        public int hashCode() {
            return Boolean.hashCode(this.isVisible);
        }

        public String toString() {
            return "AccountTabNewBadgeChange(isVisible=" + this.isVisible + ")";
        }
    }

    final class ShowInternetError implements AccountTabEvent {
        public static final ShowInternetError instance = new ShowInternetError();
        /**
         * The private constructor leaves instance as the only object, equals by type stays true
         * for it, and the fixed hashCode matches that.
         */
        private ShowInternetError() {}
        public boolean equals(@Nullable Object other) { return this == other || other instanceof ShowInternetError; }
        public int hashCode() { return 606308434; }
        public String toString() { return "ShowInternetError"; }
    }

    final class ShowPageError implements AccountTabEvent {
        public static final ShowPageError instance = new ShowPageError();
        private ShowPageError() {}
        public boolean equals(@Nullable Object other) { return this == other || other instanceof ShowPageError; }
        public int hashCode() { return 1883245380; }
        public String toString() { return "ShowPageError"; }
    }

    final class Finish implements AccountTabEvent {
        public static final Finish instance = new Finish();
        private Finish() {}
        public boolean equals(@Nullable Object other) { return this == other || other instanceof Finish; }
        public int hashCode() { return -590205813; }
        public String toString() { return "Finish"; }
    }
}
