/*
 * A visibility type with a single singleton, InvisibleVisibility. Its equals accepts any instance
 * of that class, and its hashCode returns a fixed constant, so every equal instance hashes alike.
 * toString returns "Invisible".
 */
package app.seat;

public interface SeatVisibility {

    public static final class InvisibleVisibility implements SeatVisibility {
        public static final InvisibleVisibility INSTANCE = new InvisibleVisibility();

        private InvisibleVisibility() {
        }

        @Override
        public String toString() {
            return "Invisible";
        }

        @Override
        public int hashCode() {
            return 1888105578;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SeatVisibility.InvisibleVisibility)) return false;
            return true;
        }
    }
}
