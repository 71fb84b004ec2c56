/*
 * Two progress states as singletons, Loading and Idle; private constructors leave each INSTANCE as
 * the only object.
 */
package app.button;

public interface Progress {
    final class Loading implements Progress {
        public static final int value = 0;
        public static final Progress.Loading INSTANCE = new Progress.Loading();
        private Loading() {}
    }

    final class Idle implements Progress {
        public static final Progress.Idle INSTANCE = new Progress.Idle();
        private Idle() {}
    }
}
