/*
 * Refresh request marker whose one value, NeedRefresh.instance, equals any NeedRefresh and hashes
 * to a fixed constant.
 */
package app.event;

public interface RefreshAction {
    final class NeedRefresh implements RefreshAction {
        public static final NeedRefresh instance = new NeedRefresh();

        private NeedRefresh() { }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Only this nested class passes; the same-named classes in RefreshEffect,
            // RefreshResult and RefreshState are other types and compare unequal.
            if (!(o instanceof NeedRefresh)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1911016332;
        }

        @Override
        public String toString() {
            return "NeedRefresh";
        }
    }
}
