/*
 * Defines NewsAction, a ScreenEvent with four nested implementations. AutoRefresh, EmptyAction and
 * ShowFailedToastMessage are singletons reached through INSTANCE, because their constructors are
 * private. UpdateNewsNavItem carries a showBadge flag. Consumers can tell events apart by type
 * and, for UpdateNewsNavItem, by the flag value.
 */
package app.news;

import app.mvi.ScreenEvent;

public interface NewsAction extends ScreenEvent {

    public static final class AutoRefresh implements NewsAction {
        public static final AutoRefresh INSTANCE = new AutoRefresh();

        private AutoRefresh() {
        }

        /**
         * Any AutoRefresh equals any other. This matches the fixed hash below, and since the
         * constructor is private, INSTANCE is normally the only one.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AutoRefresh)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // The hash is a fixed constant. Any value is valid as long as every equal instance
            // returns the same number.
            return -1001466594;
        }

        public String toString() {
            return "AutoRefresh";
        }
    }

    /**
     * EmptyAction keeps Object's identity equals, hashCode and toString. That gives the same
     * result as value equality because INSTANCE is its only instance.
     */
    public static final class EmptyAction implements NewsAction {
        public static final EmptyAction INSTANCE = new EmptyAction();

        private EmptyAction() {
        }
    }

    public static final class ShowFailedToastMessage implements NewsAction {
        public static final ShowFailedToastMessage INSTANCE = new ShowFailedToastMessage();

        private ShowFailedToastMessage() {
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowFailedToastMessage)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // The hash is a fixed constant, consistent with equals treating every
            // ShowFailedToastMessage as equal.
            return 1905514600;
        }

        public String toString() {
            return "ShowFailedToastMessage";
        }
    }

    /**
     * This is the only action with data. A new instance is created for each flag value instead of
     * being shared.
     */
    public static final class UpdateNewsNavItem implements NewsAction {
        private final boolean showBadge;

        public UpdateNewsNavItem(boolean showBadge) {
            this.showBadge = showBadge;
        }

        public final boolean getShowBadge() {
            return showBadge;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UpdateNewsNavItem)) {
                return false;
            }
            // Two UpdateNewsNavItem objects are equal only when both carry the same showBadge
            // value.
            return this.showBadge == ((UpdateNewsNavItem) other).showBadge;
        }

        public int hashCode() {
            // Boolean.hashCode returns 1231 for true and 1237 for false, so equal items hash
            // alike.
            return Boolean.hashCode(this.showBadge);
        }

        public String toString() {
            return "UpdateNewsNavItem(showBadge=" + this.showBadge + ")";
        }
    }
}
