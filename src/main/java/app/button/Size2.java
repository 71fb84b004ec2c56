package app.button;

/**
 * Two singleton size options. Private constructors leave INSTANCE as the only object, so ==
 * comparison works.
 */
public interface Size2 {
    final class Expanded implements Size2 {
        public static final Size2.Expanded INSTANCE = new Size2.Expanded();
        private Expanded() {}
    }

    final class Compact implements Size2 {
        public static final Size2.Compact INSTANCE = new Size2.Compact();
        private Compact() {}
    }
}
