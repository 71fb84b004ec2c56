/*
 * Marker interface with two nested singletons, Start and End; private constructors make each
 * INSTANCE the only object of its class.
 */
package app.button;

public interface Alignment {
    final class Start implements Alignment {
        public static final Alignment.Start INSTANCE = new Alignment.Start();
        private Start() {}
    }

    final class End implements Alignment {
        public static final Alignment.End INSTANCE = new Alignment.End();
        private End() {}
    }
}
