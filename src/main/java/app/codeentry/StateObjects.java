/*
 * Marker interface with two singleton states, Idle and Loading, each reachable only through its
 * INSTANCE field.
 */
package app.codeentry;

public interface StateObjects {

    final class Idle implements StateObjects {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
        }
    }

    final class Loading implements StateObjects {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }
    }
}
