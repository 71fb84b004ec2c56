/*
 * Refresh result marker; NeedRefresh.instance is its one value, any NeedRefresh equals it, and
 * hashCode returns the same constant on each call.
 */
package app.event;

public interface RefreshResult {
    final class NeedRefresh implements RefreshResult {
        public static final NeedRefresh instance = new NeedRefresh();

        private NeedRefresh() { }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Checks only the type: with the constructor private, every NeedRefresh seen here is
            // the shared instance.
            if (!(o instanceof NeedRefresh)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1095090302;
        }

        @Override
        public String toString() {
            return "NeedRefresh";
        }
    }
}
