package app.button;

/**
 * Three singleton corner styles. Private constructors keep each INSTANCE unique, so callers
 * compare with ==.
 */
public interface Corner {
    final class Rounded implements Corner {
        public static final int value = 0;
        public static final Rounded INSTANCE = new Rounded();

        private Rounded() {}
    }

    final class Sharp implements Corner {
        public static final int value = 0;
        public static final Sharp INSTANCE = new Sharp();

        private Sharp() {}
    }

    final class Circle implements Corner {
        public static final int value = 0;
        public static final Circle INSTANCE = new Circle();

        private Circle() {}
    }
}
