/*
 * Refresh state marker holding the NeedRefresh singleton, which is equal by type, has a fixed hash
 * and prints its name.
 */
package app.event;

public interface RefreshState {
    /**
     * 리프레시가 필요한 상태
     */
    final class NeedRefresh implements RefreshState {
        public static final NeedRefresh instance = new NeedRefresh();

        private NeedRefresh() { }

        @Override
        public String toString() {
            return "NeedRefresh";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof also rejects null, so equals(null) returns false.
            if (!(o instanceof NeedRefresh)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1489348620;
        }
    }
}
