/*
 * Refresh side effects as singleton markers: NeedRefresh, with type-based equality and a fixed
 * hash, and Reselected, which keeps identity equality.
 */
package app.event;

public interface RefreshEffect {
    final class NeedRefresh implements RefreshEffect {
        public static final NeedRefresh instance = new NeedRefresh();

        private NeedRefresh() { }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NeedRefresh)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 852383603;
        }

        @Override
        public String toString() {
            return "NeedRefresh";
        }
    }

    /** The tab showing this screen was selected again while already shown. */
    final class Reselected implements RefreshEffect {
        /**
         * The private constructor leaves this as the only instance, so the inherited identity
         * equals still treats every use as one value.
         */
        public static final Reselected instance = new Reselected();

        private Reselected() { }

        @Override
        public String toString() {
            return "Reselected";
        }
    }
}
