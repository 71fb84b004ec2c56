package app.button;

/**
 * Closed set of singleton spacing options. No equals is overridden, so compare against each
 * INSTANCE with ==.
 */
public interface Spacing {
    final class Full implements Spacing {
        public static final Spacing.Full INSTANCE = new Spacing.Full();
        private Full() {}
    }

    final class Fixed implements Spacing {
        public static final int value = 0;
        public static final Spacing.Fixed INSTANCE = new Spacing.Fixed();
        private Fixed() {}
    }

    final class Empty implements Spacing {
        public static final Spacing.Empty INSTANCE = new Spacing.Empty();
        private Empty() {}
    }
}
