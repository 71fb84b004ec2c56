/*
 * Ride events as two singleton markers, NoneEvent and ReservationRideCreatedEvent. Each equals any
 * instance of its own class, has a fixed hash and prints a short name.
 */
package app.event;

 public interface RideEvent {
    /**
     * Stands for no event; toString prints "None", not the class name.
     */
    public static final class NoneEvent implements RideEvent {
        public static final NoneEvent instance = new NoneEvent();

        private NoneEvent() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NoneEvent)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -207781500;
        }

        @Override
        public String toString() {
            return "None";
        }
    }

    /**
     * Marks that a reservation ride was created; prints as "ReservationRideCreated".
     */
    final class ReservationRideCreatedEvent implements RideEvent {
        public static final ReservationRideCreatedEvent instance = new ReservationRideCreatedEvent();

        private ReservationRideCreatedEvent() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Checks the type only; a NoneEvent or null gives false.
            if (!(o instanceof ReservationRideCreatedEvent)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -565523792;
        }

        @Override
        public String toString() {
            return "ReservationRideCreated";
        }
    }
}
